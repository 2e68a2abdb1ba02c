/*
 * Keeps the allocation settings: a version number, three parameters named P0 to P2, and limits on
 * the amount and on the count of future dues. It is embedded in a JPA entity and binds to XML
 * field by field. The class stores the values without interpreting them, and duplicate() gives a
 * copy whose setters leave the original unchanged.
 */
package com.mivofen.lsgs.pojo;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class PaymentAllocationData implements Cloneable {

	/**
	 * Every column is a nullable wrapper type, so an unset setting reads back as null rather than
	 * zero.
	 */
	@Column(name="alloc_version")
	private Integer allocVersion;
	@Column(name="alloc_p0")
	private Integer allocP0;
	/**
	 * Amount columns keep two decimal places in at most ten digits.
	 */
	@Column(name="alloc_p1", precision=10, scale=2)
	private BigDecimal allocP1;
	@Column(name="alloc_p2", precision=10, scale=2)
	private BigDecimal allocP2;
	@Column(name="alloc_due_future_amount_limit", precision=10, scale=2)
	private BigDecimal allocDueFutureAmountLimit;
	@Column(name="alloc_due_future_count_limit")
	private Integer allocDueFutureCountLimit;

	/**
	 * Shallow copy; the Integer and BigDecimal fields are immutable, so a setter called on one
	 * copy never changes the other.
	 */
	@Override
	public PaymentAllocationData clone() throws CloneNotSupportedException {
		return (PaymentAllocationData) super.clone();
	}


	/**
	 * Turns the checked CloneNotSupportedException into an unchecked one; Object.clone does not
	 * throw it for a Cloneable class.
	 */
	public PaymentAllocationData duplicate() {
		try {
			return clone();
		}
		catch (CloneNotSupportedException ex) {
			throw new RuntimeException("Error duplicating PaymentAllocationData", ex);
		}
	}


	public Integer getAllocVersion() {
		return allocVersion;
	}

	public void setAllocVersion(Integer allocVersion) {
		this.allocVersion = allocVersion;
	}

	public Integer getAllocP0() {
		return allocP0;
	}

	public void setAllocP0(Integer allocP0) {
		this.allocP0 = allocP0;
	}

	public BigDecimal getAllocP1() {
		return allocP1;
	}

	public void setAllocP1(BigDecimal allocP1) {
		this.allocP1 = allocP1;
	}

	public BigDecimal getAllocP2() {
		return allocP2;
	}

	public void setAllocP2(BigDecimal allocP2) {
		this.allocP2 = allocP2;
	}

	public BigDecimal getAllocDueFutureAmountLimit() {
		return allocDueFutureAmountLimit;
	}

	public void setAllocDueFutureAmountLimit(BigDecimal allocDueFutureAmountLimit) {
		this.allocDueFutureAmountLimit = allocDueFutureAmountLimit;
	}

	public Integer getAllocDueFutureCountLimit() {
		return allocDueFutureCountLimit;
	}

	public void setAllocDueFutureCountLimit(Integer allocDueFutureCountLimit) {
		this.allocDueFutureCountLimit = allocDueFutureCountLimit;
	}

	/**
	 * Prints the count limit before the amount limit, the reverse of the field order.
	 */
	@Override
	public String toString() {
		return "Version=" + getAllocVersion() + ", P0=" + getAllocP0() + ", P1=" + getAllocP1() + ", P2=" + getAllocP2() + ", Future Due Count Limit=" + getAllocDueFutureCountLimit() + ", Future Due Amoutn Limit=$" + getAllocDueFutureAmountLimit();
	}


}
