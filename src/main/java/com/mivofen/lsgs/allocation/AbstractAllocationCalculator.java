/*
 * Serves as the base for calculators that split a payment across receivables.
 * getAllocationDecision sets up the outputs and a running AllocationDecisionCalculation and, if
 * supported, forces required-to-pay allocations first. It then asks the subclass's
 * computeNextAllocation for allocations until no amount remains. Each allocation passes through
 * denoteAllocation, which merges it into the outputs, updates the running calculation and reduces
 * the target receivable's balances, keeping all three in step. The fields hold per-call state that
 * each call to getAllocationDecision overwrites.
 */
package com.mivofen.lsgs.allocation;

import com.mivofen.commons.joda.LocalDateAdapter;
import com.mivofen.lsgs.pojo.DueAmount;
import com.mivofen.lsgs.pojo.PaymentAllocationData;
import com.mivofen.lsgs.pojo.RequiredToPay;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractAllocationCalculator implements AllocationCalculator {
	private static final Logger LOG = LoggerFactory.getLogger(AbstractAllocationCalculator.class);
	PaymentAllocationData paymentAllocData;
	AllocationDecisionInputs allocationDecisionInputs;
	AllocationDecisionOutputs allocationDecisionOutputs;
	AllocationDecisionCalculation allocationDecisionCalculation;
	@XmlSchemaType(name="date")
	@XmlJavaTypeAdapter(LocalDateAdapter.class)
	LocalDate paymentEffectiveDate;
	
	AbstractAllocationCalculator(PaymentAllocationData palloc, LocalDate paymentEffectiveDate, BigDecimal paymentAmount) {
		super();
		this.paymentAllocData = palloc;
		this.paymentEffectiveDate = paymentEffectiveDate;
	}
	/**
	 * Returns the next allocation of at most maxAmount, or null to record nothing on this pass;
	 * the loop keeps calling while the calculation reports an amount remaining.
	 */
	abstract ADOReceivable computeNextAllocation(BigDecimal maxAmount);
	abstract ADOReceivable computeForcedAllocation(ADIReceivable adiReceivable, BigDecimal allocAmountInCaseOfRequired2Pay);
	abstract boolean supportsRequiredToPay();
	@Override
	public AllocationDecisionOutputs getAllocationDecision(AllocationDecisionInputs allocationDecisionInputs) {
		this.allocationDecisionInputs = allocationDecisionInputs;
		this.allocationDecisionOutputs = instantiateOutputValue();
		
		BigDecimal pa = allocationDecisionInputs.getPaymentData().getPaymentAmount();
		// Seeds the calculation with the current balance, the future set-aside and the payment
		// amount. The set-aside is zero unless a subclass overrides getFutureSetAside.
		this.allocationDecisionCalculation = new AllocationDecisionCalculation(
				allocationDecisionInputs.getCurrentBalance(),
				getFutureSetAside(pa, paymentAllocData),
				pa
				);
		
		if (supportsRequiredToPay()) {
			handleRequiredToPay();
		}
		while (allocationDecisionCalculation.hasAmountRemaining()) {
			ADOReceivable ador = computeNextAllocation(getAmountRemaining());
			if (ador != null) {
				denoteAllocation(ador);
			}
		}

		return allocationDecisionOutputs;
	}

	public BigDecimal getFutureSetAside(BigDecimal paymentAmount, PaymentAllocationData pad) {
		return BigDecimal.ZERO;
	}

	@Override
	public void checkPaymentAllocationDataConsistency() {
	}
	public LocalDate getPaymentEffectiveDate() {
		return this.paymentEffectiveDate;
	}
	public BigDecimal getPaymentAmount() {
		return allocationDecisionCalculation.getInitialAmount();
	}
	public BigDecimal getAmountRemaining() {
		return allocationDecisionCalculation.getMidAllocationAmountRemaining();
	}
	public BigDecimal getAmountAllocatedToFees() {
		return allocationDecisionCalculation.getAmountToFees();
	}
	/**
	 * True when the due date is on or before the payment date, so a receivable due on the same day
	 * as the payment counts.
	 */
	public boolean receivablePredatesPayment(ADIReceivable adiReceivable) {
		LocalDate pmtDT = getPaymentEffectiveDate();
		LocalDate recDT = adiReceivable.getDueDate();
		return !(pmtDT.isBefore(recDT));
	}
	void handleRequiredToPay() {
		List<RequiredToPay> rtps = allocationDecisionInputs.getPaymentData().getRequiredToPay();
		if (rtps == null) return;
		for (RequiredToPay r2p : rtps) {
			ADIReceivable adir = allocationDecisionInputs.locateByPk(r2p.getReceivablePk());
			if (adir == null) {
				LOG.warn("Allocation for payment references required-to-pay receivable PK="
						+r2p.getReceivablePk()+", but no such receivable was supplied to AllocationDecisionInputs");
			} else {
				// The forced amount is the least of the payment still unallocated, the requested
				// amount and the receivable's remaining balance, e.g. 500 left, 200 requested and
				// 150 owed gives 150.
				BigDecimal allowableAllocation = getAmountRemaining();
				allowableAllocation = allowableAllocation.min(r2p.getAmount());
				allowableAllocation = allowableAllocation.min(adir.getAmountRemaining());
				// A zero amount still passes this check and is recorded; a negative one is
				// skipped.
				if (allowableAllocation.compareTo(BigDecimal.ZERO) >=0) {
					ADOReceivable ador = computeForcedAllocation(adir, allowableAllocation);
					denoteAllocation(ador);
				}
			}
		}
	}
	/**
	 * Also assigns the field. Copies the future-due count and amount limits from the payment
	 * allocation data into the outputs.
	 */
	AllocationDecisionOutputs instantiateOutputValue() {
		allocationDecisionOutputs = new AllocationDecisionOutputs();
		DueAllocationParameters dap = new DueAllocationParameters();
		dap.setMaxAllocationToFutureDuePayments(this.paymentAllocData.getAllocDueFutureCountLimit());
		dap.setMaxAllocationToFutureDueAmount(this.paymentAllocData.getAllocDueFutureAmountLimit());
		allocationDecisionOutputs.setDueAllocationParameters(dap);
		return allocationDecisionOutputs;
	}

	ADOReceivable allocForFee(ADIReceivable feeRec, BigDecimal maxAmount) {
		BigDecimal amtToAlloc = maxAmount;
		BigDecimal amtRemaining = feeRec.getAmountRemaining();

		// Caps the fee allocation at the fee's remaining balance; fees get no interest or schedule
		// part.
		if (amtRemaining.compareTo(amtToAlloc) < 0) {
			// we can only allocate an amount equal to the total due
			amtToAlloc = amtRemaining;
		}
		return new ADOReceivable(feeRec, amtToAlloc, null, null);
	}

	/**
	 * canPayInt drops remaining interest from the cap, prinFirst chooses whether principal or
	 * interest is filled first, and limitToRec caps the amount at the receivable's remainder. E.g.
	 * with 100 principal and 20 interest remaining, 110 offered and principal first, principal
	 * takes 100 and interest takes 10. The whole allocated amount is also the amount to schedule.
	 */
	ADOReceivable allocForRec(ADIReceivable schedRec, BigDecimal maxAmount, boolean canPayInt, boolean prinFirst, boolean limitToRec) {
		BigDecimal recAmt = schedRec.getAmountRemaining();
		BigDecimal prinAmt = schedRec.getAmountPrincipalRemaining();
		BigDecimal intAmt = schedRec.getAmountInterestRemaining();
		if (!canPayInt) {
			recAmt = recAmt.subtract(intAmt);
		}
		BigDecimal allocAmt = maxAmount;
		if (limitToRec && allocAmt.compareTo(recAmt) > 0) {
			allocAmt = recAmt;
		}
		BigDecimal[] res;
		if (prinFirst) {
			res = computeTwoPartAlloc(prinAmt, intAmt, allocAmt);
			intAmt = res[1];
		} else {
			res = computeTwoPartAlloc(intAmt, prinAmt, allocAmt);
			intAmt = res[0];
		}
		return new ADOReceivable(schedRec, allocAmt, intAmt, allocAmt);
	}

	/**
	 * Records one curtailment for the whole amount with none of it to schedule. It then spreads
	 * the same amount over the dues in list order, adding to each due's received amount until the
	 * amount runs out, e.g. 70 over dues with 50 and 40 unpaid gives 50 and 20.
	 */
	ADOReceivable allocForDuesAsCurtailment(List<DueAmount> dueAmounts, BigDecimal amount, boolean canPayInt) {
		ADOReceivable retVal = allocForCurtailment(amount, BigDecimal.ZERO, canPayInt);
		
		BigDecimal amountRemainingToAllocate = amount;
		for(DueAmount dueAmount : dueAmounts) {
			BigDecimal amountForDue = amountRemainingToAllocate.min(dueAmount.getAmountUnpaid());
			BigDecimal totalAmountReceived = (dueAmount.getAmountReceived() == null ? BigDecimal.ZERO : dueAmount.getAmountReceived()).add(amountForDue);
			dueAmount.setAmountReceived(totalAmountReceived);
			
			dueAmount.setPaidInFull(dueAmount.getAmountReceived().doubleValue() == dueAmount.getAmountDue().doubleValue());
			amountRemainingToAllocate = amountRemainingToAllocate.subtract(amountForDue);
			if(amountRemainingToAllocate.compareTo(BigDecimal.ZERO) <= 0) {
				break;
			}
		}
		
		return retVal;
	}
	
	ADOReceivable allocForCurtailment(BigDecimal amount, BigDecimal portionOfCurtailmentToSchedule, boolean canPayInt) {
		ADOReceivable retVal = null;
		// The set-aside for future dues comes out of this amount first; only the rest becomes
		// curtailment, and the portion to schedule is reduced by the same set-aside.
		BigDecimal futureSetAside = allocationDecisionCalculation.denoteSetAside(amount);
		BigDecimal curtailmentAmt = amount.subtract(futureSetAside);
		BigDecimal amountToSchedule = portionOfCurtailmentToSchedule.subtract(futureSetAside);
		// When the set-aside takes the whole amount, no receivable is built and null is returned,
		// but the set-aside and curtailment amount are still added to the outputs.
		if (curtailmentAmt.compareTo(BigDecimal.ZERO) > 0) {
			BigDecimal amountIntPaid = BigDecimal.ZERO;
			if (canPayInt) {
				// Paid interest is the pro-rata interest to the payment date, capped at the
				// curtailment amount. The unpaid rest is written back to the inputs, so a later
				// curtailment sees only what is still owed, e.g. 12 interest against a 10
				// curtailment pays 10 and leaves 2.
				amountIntPaid = allocationDecisionInputs.getProrataInterestToPaymentDate();
				if (amountIntPaid.compareTo(curtailmentAmt) > 0) {
					amountIntPaid = curtailmentAmt;
				}
			}
			BigDecimal amountIntUnpaid = allocationDecisionInputs.getProrataInterestToPaymentDate().subtract(amountIntPaid);
			allocationDecisionInputs.setProrataInterestToPaymentDate(amountIntUnpaid);
			ADIReceivable curtailmentRec = new ADIReceivable(-1L, ReceivableType.CurtailmentReceivable, 
					curtailmentAmt, amountIntPaid, amountIntUnpaid,
					allocationDecisionInputs.getPaymentData().getPaymentDate(), false, 5);
			retVal = new ADOReceivable(curtailmentRec,  curtailmentAmt, amountIntPaid, amountToSchedule);
		}
		if (futureSetAside.compareTo(BigDecimal.ZERO) > 0) {
			allocationDecisionOutputs.addFutureReceivablePayment(futureSetAside);
		}
		allocationDecisionOutputs.addCurtailment(curtailmentAmt);
		return retVal;
	}

	/**
	 * Fills amt1, then amt2, and puts any excess in the third slot. E.g. with amt1 30 and amt2 20,
	 * allocating 60 gives 30, 20, 10, and allocating 25 gives 25, 0, 0.
	 */
	private BigDecimal[] computeTwoPartAlloc(BigDecimal amt1, BigDecimal amt2, BigDecimal allocAmt) {
		BigDecimal[] retVal = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
		BigDecimal rem = allocAmt;
		if (rem.compareTo(amt1) <= 0) {
			// 1 covers all
			retVal[0] = rem;
			return retVal;
		}
		retVal[0] = amt1;
		rem = rem.subtract(amt1);
		if (rem.compareTo(amt2) <= 0) {
			// 2 covers all
			retVal[1] = rem;
			return retVal;
		}
		retVal[1] = amt2;
		rem = rem.subtract(amt2);
		retVal[2] = rem;
		return retVal;
	}
	/**
	 * Adds the allocation, or folds it into an existing one with the same key, then updates the
	 * fee or schedule totals. markAllocation on the receivable runs last, after the outputs and
	 * the calculation have been updated.
	 */
	void denoteAllocation(ADOReceivable ador) {
		ADOReceivable existing = null;
		for (ADOReceivable ex : allocationDecisionOutputs.getAllocationsToPerform()) {
			if (ex.isForSameReceivable(ador)) {
				existing = ex;
				break;
			}
		}
		if (existing == null) {
			allocationDecisionOutputs.addAllocation(ador);
		} else {
			existing.foldIn(ador);
		}
		if (ador.isFeeReceivable()) {
			allocationDecisionCalculation.denoteFeeAllocation(ador.getAmount());
		} else {
			allocationDecisionCalculation.denoteScheduleAllocation(ador.getAmount(), ador.getAmountPrincipal());
		}
		ador.getToReceivable().markAllocation(ador.getAmount(), ador.getAmountInterest());
	}
	
}
