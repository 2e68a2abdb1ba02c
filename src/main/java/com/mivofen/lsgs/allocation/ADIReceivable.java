/*
 * Models one due amount that a payment may be allocated against: its total, interest part, unpaid
 * interest, due date, required-to-pay flag and priority. The constructor copies amount and
 * interest into two running balances. markAllocation reduces those balances as the calculator
 * records each allocation, and the remaining-amount queries read them. Principal, original or
 * remaining, is derived as total minus interest, with a null interest counted as none. Field
 * access is used for XML binding, so the running balances are bound along with the original
 * figures.
 */
package com.mivofen.lsgs.allocation;

import com.mivofen.commons.joda.LocalDateAdapter;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.LocalDate;

/**
 *  Receivables (due amounts) to consider against which to allocate monies
 */


@XmlAccessorType(XmlAccessType.FIELD)
public class ADIReceivable {
	/**
	 * Key used by ADOReceivable.isForSameReceivable to merge allocations; curtailment receivables
	 * built by the calculator use -1.
	 */
	private final long recPK;
	private final ReceivableType receivableType;
	private BigDecimal amount;
	private BigDecimal amountInterest;
	/**
	 * Interest still owed; ADOReceivable.foldIn lowers it when a merged curtailment has paid
	 * interest.
	 */
	private BigDecimal amountUnpaidInterest;
	@XmlSchemaType(name="date")
	@XmlJavaTypeAdapter(LocalDateAdapter.class)
	private final LocalDate dueDate;
	private final boolean requiredToPay;
	private final Integer priority;

	// SERVICE VALUES
	// these will be adjusted as payments are allocated to these receivables
	private BigDecimal midAllocAmtRemaining;
	/**
	 * Starts equal to amountInterest and may be null, in which case the remaining-amount queries
	 * treat all of the remainder as principal.
	 */
	private BigDecimal midAllocAmtRemainingInterest;

	public ADIReceivable(long recPK, ReceivableType receivableType, 
			BigDecimal amount, BigDecimal amountInterest, BigDecimal amountUnpaidInterest, 
			LocalDate dueDate, boolean requiredToPay, Integer priority) {
		super();
		this.recPK = recPK;
		this.receivableType = receivableType;
		this.amount = amount;
		this.amountInterest = amountInterest;
		this.amountUnpaidInterest = amountUnpaidInterest;
		this.dueDate = dueDate;
		this.requiredToPay = requiredToPay;
		this.priority = priority;
		this.midAllocAmtRemaining = amount;
		this.midAllocAmtRemainingInterest = amountInterest;
	}
	/**
	 * Subtracts from the running total and, only when both values are non-null, from the running
	 * interest. Only curtailment receivables may go below zero; any other type throws after the
	 * subtraction is already applied, e.g. 30 remaining less 40 leaves -10 and then throws.
	 */
	void markAllocation(BigDecimal amountAlloc, BigDecimal amountAllocToInterest) {
		this.midAllocAmtRemaining = this.midAllocAmtRemaining.subtract(amountAlloc);
		if (amountAllocToInterest != null && midAllocAmtRemainingInterest != null) {
			this.midAllocAmtRemainingInterest = this.midAllocAmtRemainingInterest.subtract(amountAllocToInterest);
		}
		if (!isCurtailmentReceivable() && this.midAllocAmtRemaining.compareTo(BigDecimal.ZERO) < 0) {
			throw new RuntimeException("Receivables other than Curtailment cannot be paid negative");
		}
	}

	boolean isPaidInFull() {
		// compareTo is used so that 0.00 counts as zero whatever the scale.
		return (this.midAllocAmtRemaining.compareTo(BigDecimal.ZERO) == 0);
	}
	boolean hasInterestRemaining() {
		if (this.midAllocAmtRemainingInterest == null) return false;
		return (this.midAllocAmtRemainingInterest.compareTo(BigDecimal.ZERO) > 0);
	}
	/**
	 * Running principal is running total minus running interest, e.g. 120 remaining with 20
	 * interest remaining gives 100.
	 */
	BigDecimal getAmountPrincipalRemaining() {
		if (this.midAllocAmtRemainingInterest == null) {
			return this.midAllocAmtRemaining;
		}
		return this.midAllocAmtRemaining.subtract(this.midAllocAmtRemainingInterest);
	}
	boolean hasPrincipalRemaining() {
		return (getAmountPrincipalRemaining().compareTo(BigDecimal.ZERO) > 0);
	}
	BigDecimal getAmountRemaining() {
		return this.midAllocAmtRemaining;
	}
	BigDecimal getAmountInterestRemaining() {
		return this.midAllocAmtRemainingInterest;
	}
	public BigDecimal getAmountPrincipal() {
		BigDecimal ia = getAmountInterest();
		if (ia == null) {
			return getAmount();
		}
		return getAmount().subtract(ia);
	}
	/**
	 * Compares type, amount by compareTo so scale is ignored, due date and key. Because the
	 * parameter type is ADIReceivable, this method is chosen only when the argument's static type
	 * is ADIReceivable.
	 */
	public boolean equals(ADIReceivable other) {
		return (this.receivableType == other.receivableType
				&& this.amount.compareTo(other.amount)==0
				&& this.dueDate.equals(other.dueDate)
				&& this.recPK == other.recPK);
	}
	public boolean isFeeReceivable() {
		return (receivableType == ReceivableType.LateFeeReceivable || receivableType == ReceivableType.OtherFeeReceivable);
	}
	public boolean isCurtailmentReceivable() {
		return (receivableType == ReceivableType.CurtailmentReceivable);
	}
	/**
	 * @return the recPK
	 */
	public long getRecPK() {
		return recPK;
	}
	/**
	 * @return the receivableType
	 */
	public ReceivableType getReceivableType() {
		return receivableType;
	}
	/**
	 * @return the amount
	 */
	public BigDecimal getAmount() {
		return amount;
	}
	/**
	 * @return the amountInterest
	 */
	public BigDecimal getAmountInterest() {
		return amountInterest;
	}
	/**
	 * @return the amountUnpaidInterest
	 */
	public BigDecimal getAmountUnpaidInterest() {
		return amountUnpaidInterest;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	/**
	 * @param amountInterest the amountInterest to set
	 */
	public void setAmountInterest(BigDecimal amountInterest) {
		this.amountInterest = amountInterest;
	}
	/**
	 * @param amountUnpaidInterest the amountUnpaidInterest to set
	 */
	public void setAmountUnpaidInterest(BigDecimal amountUnpaidInterest) {
		this.amountUnpaidInterest = amountUnpaidInterest;
	}
	/**
	 * @return the dueDate
	 */
	public LocalDate getDueDate() {
		return dueDate;
	}
	/**
	 * @return the requiredToPay
	 */
	public boolean isRequiredToPay() {
		return requiredToPay;
	}
	/**
	 * Priority bands split at 5: below 5 is high, exactly 5 or null is medium, above 5 is low, so
	 * every value falls in exactly one band.
	 */
	public boolean isHighPriority() {
		return (priority != null && priority < 5);
	}
	public boolean isMedPriority() {
		return (priority == null || priority == 5);
	}
	public boolean isLowPriority() {
		return (priority != null && priority > 5);
	}
	/**
	 * @return the priority
	 */
	public Integer getPriority() {
		return priority;
	}
	/**
	 * Debug text showing original and remaining figures for total, interest and principal.
	 */
	@Override
	public String toString() {
		return getReceivableType()
		+" on "+getDueDate()
		+" (pk="+getRecPK()+")"
		+": $"+getAmount()+" (remain=$"+getAmountRemaining()+")"
		+", I=$"+getAmountInterest()+" (remain=$"+getAmountInterestRemaining()+")"
		+", P=$"+getAmountPrincipal()+" (remain=$"+getAmountPrincipalRemaining()+")"
		+", UPI=$"+getAmountUnpaidInterest()
		+", Priority="+getPriority();
	}

}
