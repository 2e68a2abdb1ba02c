/*
 * Builds the concrete scheduler for a schedule version. The two convenience overloads wrap their
 * arguments in a PaymentSchedulerInputs and delegate to the overload that switches on the version,
 * which hands that same inputs object to the chosen scheduler's constructor. Versions 1 to 7 each
 * map to one scheduler class, and any other version throws.
 */
package com.mivofen.lsgs.payment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class PaymentSchedulerFactory {

	@Deprecated
	public static AbstractPaymentScheduler getPaymentScheduler(int scheduleVersion, Integer scheduleSubVersion) {
		// Passes null for both parameters, so the fixed-delay and simple-interest schedulers treat
		// the delay to the first payment as absent.
		return getPaymentScheduler(scheduleVersion, scheduleSubVersion, null, null);
	}

	public static AbstractPaymentScheduler getPaymentScheduler(int scheduleVersion, Integer scheduleSubVersion, Integer param1, Integer param2) {
		PaymentSchedulerInputs psi = new PaymentSchedulerInputs(scheduleVersion, scheduleSubVersion, param1, param2);
		return getPaymentScheduler(psi);
	}

	public static AbstractPaymentScheduler getPaymentScheduler(PaymentSchedulerInputs psi) {
		switch (psi.getVersion()) {
		case PaymentScheduler.SCHEDULE_TYPE_CONSUMER_1ST_OF_MONTH:
			return new ConsumerPaymentScheduler(psi);
		case PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH:
			return new SimpleInterestPaymentScheduler(psi);
		case PaymentScheduler.SCHEDULE_TYPE_NO_PAYMENTS:
			return new NoPaymentsScheduler(psi);
		case PaymentScheduler.SCHEDULE_TYPE_WEEKLY:
			return new WeeklyPaymentScheduler(psi);
		case PaymentScheduler.SCHEDULE_TYPE_BI_WEEKLY:
			return new BiWeeklyPaymentScheduler(psi);
		case PaymentScheduler.SCHEDULE_TYPE_SEMI_MONTHLY:
			return new SemiMonthlyPaymentScheduler(psi);
		case PaymentScheduler.SCHEDULE_TYPE_FIXED_DELAY_TO_FIRST_PAYMENT:
			return new FixedDelayToFirstPaymentScheduler(psi);
		default:
			// An unknown version fails at once with an unchecked exception naming the bad number,
			// instead of returning null.
			throw new RuntimeException("Invalid PaymentScheduler type " + psi.getVersion());
		}
	}

}
