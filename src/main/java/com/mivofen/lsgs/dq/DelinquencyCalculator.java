package com.mivofen.lsgs.dq;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public interface DelinquencyCalculator
{
	/**
	 * Calculation version that the factory maps to PercentageUnpaidDQCalculator. Any other version
	 * makes the factory throw.
	 */
	public static final int DQ_CALC_PERCENTAGE_UNPAID = 1;
	
	/**
	 * Determine whether the given payment is adequate as
	 * control for delinquency.
	 * 
	 * @param amountOfPayment - the amountOfPayment the borrower has sent
	 * @param amountUnpaidPriorToThisPayment - the amount that was due and in arrears
	 *   prior to this payment.
	 * @param regularPaymentAmount - the amount that this loan normally requires
	 *   
	 * @return - True if the loan is no longer considered delinquent.
	 * 
	 * @see SchedDelinquencyData#getDelinquencyCalculationVersion()
	 * @see SchedDelinquencyData#getDelinquencyCalculationSubVersion()
	 */
	public boolean isAdequatelyPaid(BigDecimal amountOfPayment, BigDecimal amountUnpaidPriorToThisPayment, BigDecimal regularPaymentAmount);
	
}
