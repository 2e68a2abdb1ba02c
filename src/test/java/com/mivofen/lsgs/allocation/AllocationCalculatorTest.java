package com.mivofen.lsgs.allocation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivofen.lsgs.pojo.DueAmount;
import com.mivofen.lsgs.pojo.PaymentAllocationData;
import com.mivofen.lsgs.pojo.RequiredToPay;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

/**
 * Every test builds the same loan state and compares the order of allocations that each calculator
 * version makes from it.
 */
public class AllocationCalculatorTest {

	static final LocalDate PAID_ON = new LocalDate(2024, 3, 20);
	static final long FEE_PK = 1;
	static final long REC_PK = 2;

	/**
	 * The fee is due on the given day of March 2024. A lower priority number is taken first, and a
	 * null priority gives no precedence.
	 */
	static ADIReceivable lateFee(long pk, String amount, int day, Integer priority) {
		return new ADIReceivable(pk, ReceivableType.LateFeeReceivable, new BigDecimal(amount), null, null, new LocalDate(2024, 3, day), false, priority);
	}

	/**
	 * The given fees; a scheduled receivable of 88.85 (10.00 of it interest) due 03-15 with its due, and the next due
	 * on 04-15; a balance of 100.00 and 2.00 of pro-rata interest to the payment date, 2024-03-20.
	 */
	static AllocationDecisionInputs inputs(String payment, List<RequiredToPay> requiredToPay, ADIReceivable... fees) {
		// Arrays.asList is fixed-size, so the list is copied into a resizable ArrayList.
		List<ADIReceivable> receivables = new ArrayList<ADIReceivable>(Arrays.asList(new ADIReceivable(REC_PK, ReceivableType.ScheduledReceivable,
				new BigDecimal("88.85"), new BigDecimal("10.00"), BigDecimal.ZERO, new LocalDate(2024, 3, 15), false, null)));
		// The past due and the next due together come to 177.70 (2 × 88.85).
		List<DueAmount> dues = Arrays.asList(new DueAmount(new BigDecimal("88.85"), new LocalDate(2024, 3, 15), DueAmount.DUE_TYPE_PAST_DUE),
				new DueAmount(new BigDecimal("88.85"), new LocalDate(2024, 4, 15), DueAmount.DUE_TYPE_NEXT_DUE));
		return new AllocationDecisionInputs(new ArrayList<ADIReceivable>(Arrays.asList(fees)), receivables, dues,
				new ADIPaymentData(PAID_ON, new BigDecimal(payment), requiredToPay), null, new BigDecimal("100.00"), new BigDecimal("2.00"));
	}

	static AllocationDecisionInputs inputs(String payment) {
		return inputs(payment, null, lateFee(FEE_PK, "15.00", 1, null));
	}

	static PaymentAllocationData allocationData(int version) {
		PaymentAllocationData pad = new PaymentAllocationData();
		pad.setAllocVersion(version);
		return pad;
	}

	/** Allocates and returns the allocations in the order first made, checking that they and the set-aside add up to the payment. */
	static List<String> allocate(PaymentAllocationData pad, AllocationDecisionInputs adi) {
		// The sum check below uses compareTo, so 200.00 and 200.0 count as equal. A null set-aside
		// counts as zero.
		BigDecimal payment = adi.getPaymentData().getPaymentAmount();
		AllocationDecisionOutputs ado = AllocationCalculatorFactory.getCalculator(pad, PAID_ON, payment).getAllocationDecision(adi);
		List<String> made = new ArrayList<String>();
		BigDecimal total = ado.getAmountToFutureReceivables() == null ? BigDecimal.ZERO : ado.getAmountToFutureReceivables();
		for (ADOReceivable a : ado.getAllocationsToPerform()) {
			made.add(a.getReceivableType() + " " + a.getAmount());
			total = total.add(a.getAmount());
		}
		assertEquals(0, payment.compareTo(total), "allocated " + total + " of " + payment);
		return made;
	}

	static List<String> allocate(int version, AllocationDecisionInputs adi) {
		return allocate(allocationData(version), adi);
	}

	/**
	 * With a 200.00 payment, 200.00 - 15.00 fee - 88.85 receivable leaves 96.15 for curtailment.
	 * Where the receivable is not allocated, 200.00 - 15.00 leaves 185.00.
	 */
	@Test
	void eachVersionAllocatesInItsOwnOrder() {
		// fees first: the fee, the receivable, then curtailment
		assertEquals(Arrays.asList("LateFeeReceivable 15.00", "ScheduledReceivable 88.85", "CurtailmentReceivable 96.15"),
				allocate(AllocationCalculator.CALC_TYPE_FEES_FIRST, inputs("200.00")));
		// current then fees: the receivable, then the (not high priority) fee
		assertEquals(Arrays.asList("ScheduledReceivable 88.85", "LateFeeReceivable 15.00", "CurtailmentReceivable 96.15"),
				allocate(AllocationCalculator.CALC_TYPE_CURRENT_THEN_FEES, inputs("200.00")));
		// charge-off: the receivable's principal, the balance, the receivable's interest and the pro-rata interest, then fees
		assertEquals(Arrays.asList("ScheduledReceivable 88.85", "CurtailmentReceivable 96.15", "LateFeeReceivable 15.00"),
				allocate(AllocationCalculator.CALC_TYPE_CHARGE_OFF, inputs("200.00")));
		// judgment: the balance, the fee, the pro-rata interest, then overpayment; no scheduled receivable
		assertEquals(Arrays.asList("CurtailmentReceivable 185.00", "LateFeeReceivable 15.00"),
				allocate(AllocationCalculator.CALC_TYPE_JUDGMENT, inputs("200.00")));
		// default non-MREC: the current due, the fee, the next due, then curtailment, all dues as curtailment
		AllocationDecisionInputs adi = inputs("200.00");
		// The two dues (177.70) go to curtailment along with the 7.30 left over, so no scheduled
		// receivable appears.
		assertEquals(Arrays.asList("CurtailmentReceivable 185.00", "LateFeeReceivable 15.00"),
				allocate(AllocationCalculator.CALC_TYPE_DEFAULT_NON_MREC_LOANS, adi));
		// The calculator marks the caller's own DueAmount objects as received, which is why adi is
		// kept and inspected here.
		for (DueAmount due : adi.getOutstandingDuesInDateOrder()) {
			assertEquals(new BigDecimal("88.85"), due.getAmountReceived());
			assertTrue(due.isPaidInFull());
		}
		// The whole payment goes to curtailment and the fee is left unpaid.
		assertEquals(Arrays.asList("CurtailmentReceivable 200.00"),
				allocate(AllocationCalculator.CALC_TYPE_CURTAILMENT_ONLY, inputs("200.00")));
		// The factory refuses a version it does not know with a RuntimeException.
		assertThrows(RuntimeException.class, () -> AllocationCalculatorFactory.getCalculator(allocationData(6)));
	}

	@Test
	void smallerPaymentShowsWhatEachVersionPaysFirst() {
		// With 100.00, fees first leaves 100.00 - 15.00 = 85.00 for the receivable. Current then
		// fees leaves 100.00 - 88.85 = 11.15 for the fee. Charge-off pays 88.85 - 10.00 interest =
		// 78.85 and sends the remaining 21.15 to curtailment.
		assertEquals(Arrays.asList("LateFeeReceivable 15.00", "ScheduledReceivable 85.00"),
				allocate(AllocationCalculator.CALC_TYPE_FEES_FIRST, inputs("100.00")));
		assertEquals(Arrays.asList("ScheduledReceivable 88.85", "LateFeeReceivable 11.15"),
				allocate(AllocationCalculator.CALC_TYPE_CURRENT_THEN_FEES, inputs("100.00")));
		// charge-off pays principal only (78.85 of the receivable), then the rest of the balance
		assertEquals(Arrays.asList("ScheduledReceivable 78.85", "CurtailmentReceivable 21.15"),
				allocate(AllocationCalculator.CALC_TYPE_CHARGE_OFF, inputs("100.00")));
	}

	@Test
	void feesAreTakenByPriorityThenDate() {
		// a low priority fee (9) due first and a high priority one (1) due later
		AllocationDecisionInputs adi = inputs("200.00", null, lateFee(FEE_PK, "15.00", 1, 9), lateFee(3, "5.00", 5, 1));
		// The fee with recPK 3 (priority 1) sorts first even though it is due later. The low
		// priority fee takes 15.00, and 200.00 - 5.00 - 15.00 = 180.00 covers both dues.
		assertEquals(3, adi.getOutstandingFeesInPriorityThenDateOrder().get(0).getRecPK());
		// default non-MREC: the high priority fee, both dues, the low priority fee last
		assertEquals(Arrays.asList("LateFeeReceivable 5.00", "CurtailmentReceivable 180.00", "LateFeeReceivable 15.00"),
				allocate(AllocationCalculator.CALC_TYPE_DEFAULT_NON_MREC_LOANS, adi));
		// current then fees: the high priority fee before the receivable
		assertEquals(Arrays.asList("LateFeeReceivable 5.00", "ScheduledReceivable 88.85", "LateFeeReceivable 15.00", "CurtailmentReceivable 91.15"),
				allocate(AllocationCalculator.CALC_TYPE_CURRENT_THEN_FEES,
						inputs("200.00", null, lateFee(FEE_PK, "15.00", 1, 9), lateFee(3, "5.00", 5, 1))));
	}

	@Test
	void requiredToPayIsAllocatedFirst() {
		List<RequiredToPay> rtp = Arrays.asList(new RequiredToPay(9, REC_PK, new BigDecimal("50.00")));
		// The named receivable moves ahead of the fee and still takes its full 88.85, not the
		// 50.00 named.
		assertEquals(Arrays.asList("ScheduledReceivable 88.85", "LateFeeReceivable 15.00", "CurtailmentReceivable 96.15"),
				allocate(AllocationCalculator.CALC_TYPE_FEES_FIRST, inputs("200.00", rtp, lateFee(FEE_PK, "15.00", 1, null))));
		// a required-to-pay naming no receivable given is passed over
		List<RequiredToPay> unknown = Arrays.asList(new RequiredToPay(9, 77, new BigDecimal("50.00")));
		// Recpk 77 matches nothing, so the order is the plain fees-first one.
		assertEquals(Arrays.asList("LateFeeReceivable 15.00", "ScheduledReceivable 88.85", "CurtailmentReceivable 96.15"),
				allocate(AllocationCalculator.CALC_TYPE_FEES_FIRST, inputs("200.00", unknown, lateFee(FEE_PK, "15.00", 1, null))));

		// the judgment calculator refuses required-to-pay: it allocates as if there were none
		assertFalse(AllocationCalculatorFactory.supportsRequiredToPay(AllocationCalculator.CALC_TYPE_JUDGMENT));
		assertTrue(AllocationCalculatorFactory.supportsRequiredToPay(AllocationCalculator.CALC_TYPE_FEES_FIRST));
		assertTrue(AllocationCalculatorFactory.supportsRequiredToPay(AllocationCalculator.CALC_TYPE_CHARGE_OFF));
		// The result is the same as with no required-to-pay at all.
		assertEquals(Arrays.asList("CurtailmentReceivable 185.00", "LateFeeReceivable 15.00"),
				allocate(AllocationCalculator.CALC_TYPE_JUDGMENT, inputs("200.00", rtp, lateFee(FEE_PK, "15.00", 1, null))));
		JudgmentAllocationCalculator judgment = new JudgmentAllocationCalculator(allocationData(4), PAID_ON, new BigDecimal("200.00"));
		// The judgment calculator throws on a forced allocation.
		assertThrows(UnsupportedOperationException.class, () -> judgment.computeForcedAllocation(lateFee(FEE_PK, "15.00", 1, null), new BigDecimal("15.00")));
	}

	@Test
	void allocationParametersSetAsideBypassAndCap() {
		// current then fees: P1 is set aside for future receivables, out of what would go to curtailment
		PaymentAllocationData pad = allocationData(AllocationCalculator.CALC_TYPE_CURRENT_THEN_FEES);
		// Without P1, 96.15 would go to curtailment (200.00 - 88.85 - 15.00). Setting aside 50.00
		// leaves 46.15.
		pad.setAllocP1(new BigDecimal("50.00"));
		AllocationDecisionOutputs ado = AllocationCalculatorFactory.getCalculator(pad, PAID_ON, new BigDecimal("200.00")).getAllocationDecision(inputs("200.00"));
		assertEquals(new BigDecimal("50.00"), ado.getAmountToFutureReceivables());
		assertEquals(new BigDecimal("46.15"), ado.getAmountToCurtailment());
		// The set-aside 50.00 is counted in allocate's sum check, so the total still equals the
		// 200.00 paid.
		assertEquals(Arrays.asList("ScheduledReceivable 88.85", "LateFeeReceivable 15.00", "CurtailmentReceivable 46.15"), allocate(pad, inputs("200.00")));

		// P0 = 10 bypasses the fees
		pad = allocationData(AllocationCalculator.CALC_TYPE_CURRENT_THEN_FEES);
		// With the fees skipped, 200.00 - 88.85 = 111.15 goes to curtailment.
		pad.setAllocP0(AllocationCalculator.ALLOC_CUR_THEN_FEES_P0_SKIP_FEES);
		assertEquals(Arrays.asList("ScheduledReceivable 88.85", "CurtailmentReceivable 111.15"), allocate(pad, inputs("200.00")));

		// fees first: fees take no more than the payment less P1
		pad = allocationData(AllocationCalculator.CALC_TYPE_FEES_FIRST);
		pad.setAllocP1(new BigDecimal("10.00"));
		// Fees are capped at 20.00 - 10.00 = 10.00, and the other 10.00 goes to the receivable, so
		// nothing is left to set aside.
		assertEquals(Arrays.asList("LateFeeReceivable 10.00", "ScheduledReceivable 10.00"), allocate(pad, inputs("20.00")));
		ado = AllocationCalculatorFactory.getCalculator(pad, PAID_ON, new BigDecimal("20.00")).getAllocationDecision(inputs("20.00"));
		// Fees first reports no set-aside as null rather than zero.
		assertNull(ado.getAmountToFutureReceivables());
	}

	@Test
	void allocationDataConsistencyChecks() {
		PaymentAllocationData pad = allocationData(AllocationCalculator.CALC_TYPE_CURRENT_THEN_FEES);
		AllocationCalculatorFactory.getCalculator(pad).checkPaymentAllocationDataConsistency();
		// P1 needs a future due amount limit, at least as large
		pad.setAllocP1(new BigDecimal("50.00"));
		AllocationCalculator withoutLimit = AllocationCalculatorFactory.getCalculator(pad);
		// The check reads pad each time it runs, so the setters below change the outcome for the
		// same calculator.
		assertThrows(PaymentAllocationDataConsistencyException.class, withoutLimit::checkPaymentAllocationDataConsistency);
		pad.setAllocDueFutureAmountLimit(new BigDecimal("40.00"));
		// A limit of 40.00 is below P1's 50.00. A limit equal to P1 passes.
		assertThrows(PaymentAllocationDataConsistencyException.class, withoutLimit::checkPaymentAllocationDataConsistency);
		pad.setAllocDueFutureAmountLimit(new BigDecimal("50.00"));
		withoutLimit.checkPaymentAllocationDataConsistency();

		// default non-MREC: no P1, and a future due count limit of at least 1
		pad = allocationData(AllocationCalculator.CALC_TYPE_DEFAULT_NON_MREC_LOANS);
		AllocationCalculator nonMrec = AllocationCalculatorFactory.getCalculator(pad);
		// An unset count limit fails, as does 0. A limit of 1 passes, and any P1 fails again.
		assertThrows(PaymentAllocationDataConsistencyException.class, nonMrec::checkPaymentAllocationDataConsistency);
		pad.setAllocDueFutureCountLimit(0);
		assertThrows(PaymentAllocationDataConsistencyException.class, nonMrec::checkPaymentAllocationDataConsistency);
		pad.setAllocDueFutureCountLimit(1);
		nonMrec.checkPaymentAllocationDataConsistency();
		pad.setAllocP1(new BigDecimal("50.00"));
		assertThrows(PaymentAllocationDataConsistencyException.class, nonMrec::checkPaymentAllocationDataConsistency);
	}
}
