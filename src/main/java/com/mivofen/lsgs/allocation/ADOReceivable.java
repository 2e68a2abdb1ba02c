/*
 * Records one allocation of money to an ADIReceivable: the total allocated, its interest part and
 * the part to schedule. The calculator's denoteAllocation keeps one record per receivable key and
 * merges any later allocation into it with foldIn, which adds the three amounts and treats null as
 * absent. For curtailments, foldIn also grows the linked receivable's amount and interest and
 * lowers its unpaid interest by the interest the merged curtailment paid. Principal is derived as
 * amount minus interest and is zero for fee receivables.
 */
package com.mivofen.lsgs.allocation;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlAccessorType(XmlAccessType.FIELD)
public class ADOReceivable {
	private ADIReceivable toReceivable;
	private BigDecimal amount;
	private BigDecimal amountInterest;
	private BigDecimal amountToSchedule;
	private static final Logger LOG = LoggerFactory.getLogger(ADOReceivable.class);
	public ADOReceivable(ADIReceivable toReceivable, BigDecimal amount, BigDecimal amountInterest, BigDecimal amountToSchedule) {
		super();
		this.toReceivable = toReceivable;
		this.amount = amount;
		this.amountInterest = amountInterest;
		this.amountToSchedule = amountToSchedule;
	}
	public ReceivableType getReceivableType() {
		return toReceivable.getReceivableType();
	}
	public boolean isFeeReceivable() {
		return (getReceivableType() == ReceivableType.LateFeeReceivable || getReceivableType() == ReceivableType.OtherFeeReceivable);
	}
	public boolean isScheduledReceivable() {
		return (getReceivableType() == ReceivableType.ScheduledReceivable);
	}
	public boolean isCurtailmentReceivable() {
		return (getReceivableType() == ReceivableType.CurtailmentReceivable);
	}
	/**
	 * Fees carry no principal, so zero is returned before any interest split. Otherwise the result
	 * is amount minus interest, with a null interest meaning all principal, e.g. 150 with 30
	 * interest gives 120.
	 */
	public BigDecimal getAmountPrincipal() {
		if (isFeeReceivable()) return BigDecimal.ZERO;
		if (this.amountInterest == null) {
			return this.amount;
		}
		return this.amount.subtract(this.amountInterest);
	}
	/**
	 * Matching is by key only, so every curtailment built by the calculator, which uses -1,
	 * matches every other.
	 */
	public boolean isForSameReceivable(ADOReceivable otherRec) {
		return (toReceivable.getRecPK() == otherRec.getToReceivable().getRecPK());
	}
	public void foldIn(ADOReceivable anotherAllocationToSameReceivable) {
		BigDecimal a2 = anotherAllocationToSameReceivable.getAmount();
		BigDecimal s = potentiallyNullSum(getAmount(), a2);
		setAmount(s);
		
		a2 = anotherAllocationToSameReceivable.getAmountInterest();
		s = potentiallyNullSum(getAmountInterest(), a2);
		setAmountInterest(s);
		
		a2 = anotherAllocationToSameReceivable.getAmountToSchedule();
		s = potentiallyNullSum(getAmountToSchedule(), a2);
		setAmountToSchedule(s);

		// The curtailment's own ADIReceivable was built for the first portion only, so its amount
		// and interest are grown to the merged totals.
		if (isCurtailmentReceivable()) {
			// fold in values for any curtailment's associated receivable values
			a2 = anotherAllocationToSameReceivable.getToReceivable().getAmount();
			s = potentiallyNullSum(getToReceivable().getAmount(), a2);
			getToReceivable().setAmount(s);
			
			a2 = anotherAllocationToSameReceivable.getToReceivable().getAmountInterest();
			s = potentiallyNullSum(getToReceivable().getAmountInterest(), a2);
			getToReceivable().setAmountInterest(s);
		}
		
		// when folding in another curtailment that paid interest, reduce our unpaid interest by that
		// paid interest so it doesn't show up again as curtailment interest
		if (isCurtailmentReceivable() && getToReceivable().getAmountUnpaidInterest() != null 
				&& getToReceivable().getAmountUnpaidInterest().compareTo(BigDecimal.ZERO) > 0
				&& anotherAllocationToSameReceivable.isCurtailmentReceivable() && anotherAllocationToSameReceivable.getAmountInterest() != null && anotherAllocationToSameReceivable.getAmountInterest().compareTo(BigDecimal.ZERO) > 0) {
			// Reduces by the smaller of the unpaid interest and the other's paid interest, so
			// unpaid interest never drops below zero. E.g. unpaid 8 and paid 5 leaves 3, while
			// unpaid 4 and paid 5 leaves 0.
			BigDecimal amountToReduce = getToReceivable().getAmountUnpaidInterest().min(anotherAllocationToSameReceivable.getAmountInterest());
			getToReceivable().setAmountUnpaidInterest(getToReceivable().getAmountUnpaidInterest().subtract(amountToReduce));
		}
	}
	/**
	 * Null means no value: null plus 10 is 10, and null plus null stays null.
	 */
	private BigDecimal potentiallyNullSum(BigDecimal v1, BigDecimal v2) {
		if (v1 == null) return v2;
		if (v2 == null) return v1;
		return v1.add(v2);
	}
	/**
	 * @return the toReceivable
	 */
	public ADIReceivable getToReceivable() {
		return toReceivable;
	}
	/**
	 * @param toReceivable the toReceivable to set
	 */
	public void setToReceivable(ADIReceivable toReceivable) {
		this.toReceivable = toReceivable;
	}
	/**
	 * @return the amount
	 */
	public BigDecimal getAmount() {
		return amount;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	/**
	 * @return the amountInterest
	 */
	public BigDecimal getAmountInterest() {
		return amountInterest;
	}
	/**
	 * @param amountInterest the amountInterest to set
	 */
	public void setAmountInterest(BigDecimal amountInterest) {
		this.amountInterest = amountInterest;
	}
	/**
	 * @return the amountToSchedule
	 */
	public BigDecimal getAmountToSchedule() {
		return amountToSchedule;
	}
	/**
	 * @param amountToSchedule the amountToSchedule to set
	 */
	public void setAmountToSchedule(BigDecimal amountToSchedule) {
		this.amountToSchedule = amountToSchedule;
	}
	@Override
	public String toString() {
		return "$"+getAmount()+" (I=$"+getAmountInterest()+", P=$"+getAmountPrincipal()+")"+" to (" +getToReceivable().toString()+")";
	}
	
	
}
