package com.mivofen.lsgs.allocation;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The allocation calculator can make periodic payment allocations (e.g., for current amounts due) as well
 * as full catch up payment allocations (e.g., for balloon payments).  In the case of full catch up payments,
 * it's important to know how the payment allocation will affect the due amount portion of scheduled
 * monthly amounts for PIF and balloon payment quotes.  These Due Allocation Parameters will tell you:
 *  a) the amount of (any) future due amount allocated to, and 
 *  b) the number of (any) future monthly payments allocated to.
 * Note: if future (monthly) dues were not explicitly modeled, we will assume that any money allocated after the 
 * payment due date is allocated to future dues.
 */

@XmlAccessorType( XmlAccessType.FIELD )
public class DueAllocationParameters {
	private BigDecimal maxAllocationToFutureDueAmount;
	private Integer maxAllocationToFutureDuePayments;
	private Boolean allocatedToFuzzyFutureDue = false;
	
	public DueAllocationParameters() {}
	
	/**
	 * The fuzzy flag starts false here, as in the no-argument constructor.
	 */
	public DueAllocationParameters(BigDecimal maxAllocationToFutureDueAmount, Integer maxAllocationToFutureDuePayments) {
		this.maxAllocationToFutureDueAmount = maxAllocationToFutureDueAmount;
		this.maxAllocationToFutureDuePayments = maxAllocationToFutureDuePayments;
	}

	public BigDecimal getMaxAllocationToFutureDueAmount() {
		return maxAllocationToFutureDueAmount;
	}

	public void setMaxAllocationToFutureDueAmount(
			BigDecimal maxAllocationToFutureDueAmount) {
		this.maxAllocationToFutureDueAmount = maxAllocationToFutureDueAmount;
	}

	/**
	 * The stored count is never changed. Only the value returned is adjusted, so a get after a set
	 * can differ from what was set.
	 */
	public Integer getMaxAllocationToFutureDuePayments() {
		if ( allocatedToFuzzyFutureDue ) {
			// The null test comes first, so the comparison with -1 never unboxes a null. Both null
			// and -1 are returned unchanged.
			if ( maxAllocationToFutureDuePayments == null 
					|| maxAllocationToFutureDuePayments == -1 ) {
				return maxAllocationToFutureDuePayments;
			}
			else {
				// When a fuzzy future due was allocated to, one extra payment is counted. For
				// example, a stored 2 is returned as 3.
				return (maxAllocationToFutureDuePayments + 1);
			}
		}
		else {
			return maxAllocationToFutureDuePayments;
		}
	}

	public void setMaxAllocationToFutureDuePayments(
			Integer maxAllocationToFutureDuePayments) {
		this.maxAllocationToFutureDuePayments = maxAllocationToFutureDuePayments;
	}

	public boolean isAllocatedToFuzzyFutureDue() {
		return allocatedToFuzzyFutureDue;
	}

	public void setAllocatedToFuzzyFutureDue(boolean allocatedToFuzzyFutureDue) {
		this.allocatedToFuzzyFutureDue = allocatedToFuzzyFutureDue;
	}
}
