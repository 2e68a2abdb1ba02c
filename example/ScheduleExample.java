/*
 * Sets up the parameters for a 12-month $1,000.00 loan at a 0.12 rate, then solves for the monthly
 * payment that fits that term. It stores that payment back on the same parameters, generates the
 * schedule from them, prints each expected payment and computes the APR from the start date,
 * initial balance and schedule. The payment must be set before the schedule is generated, because
 * the generator receives only the parameters object.
 */
import com.mivofen.lsgs.apr.APRCalculator;
import com.mivofen.lsgs.generator.CalculatedSchedule;
import com.mivofen.lsgs.generator.ExpectedPayment;
import com.mivofen.lsgs.generator.FinderForMonthlyPayment;
import com.mivofen.lsgs.generator.ScheduleGenerator;
import com.mivofen.lsgs.interest.InterestCalculator;
import com.mivofen.lsgs.payment.PaymentScheduler;
import com.mivofen.lsgs.pojo.ScheduleParameters;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

/**
 * A caller's use of lsgs: find the payment for a 12-month $1,000.00 loan at 12%,
 * generate its schedule and compute its APR.
 */
public class ScheduleExample {
	public static void main(String[] args) {
		ScheduleParameters sp = new ScheduleParameters();
		// Library constants pick which payment scheduler and interest calculator handle this loan.
		sp.getSchedData().setScheduleVersion(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH);
		sp.getSchedData().setInterestCalcVersion(InterestCalculator.INTEREST_TYPE_12_30_360);
		// The string constructor keeps the exact two-decimal scale that a double literal could
		// distort.
		sp.getSchedLoanData().setInitialBalance(new BigDecimal("1000.00"));
		sp.getSchedLoanData().setInterestRate(new BigDecimal("0.12"));
		sp.getSchedLoanData().setStartDate(new LocalDate(2024, 1, 15));

		// The 12 is the number of monthly payments the finder solves for.
		FinderForMonthlyPayment finder = new FinderForMonthlyPayment(sp, 12);
		BigDecimal payment = finder.findValue(finder.computeInitialPaymentGuess());
		sp.getSchedLoanData().setPayment(payment);
		System.out.println("Payment for 12 months: $" + payment);

		// This reads the payment stored on the line above.
		CalculatedSchedule cs = ScheduleGenerator.getInstance().calculateSchedule(sp);
		for (ExpectedPayment ep : cs.getScheduleOfPayments()) {
			System.out.println(ep.getDueDate() + "  $" + ep.getDueAmount() + "  P=$" + ep.getPrincipalAmount()
					+ "  I=$" + ep.getInterestAmount() + "  Bal=$" + ep.getLoanBalance());
		}

		BigDecimal apr = new APRCalculator().calculateAPR(sp.getSchedLoanData().getStartDate(),
				sp.getSchedLoanData().getInitialBalance(), cs.getScheduleOfPayments(), null);
		System.out.println("APR: " + apr);
	}
}
