/*
 * Decides whether a payment ends delinquency by testing the amount unpaid before the payment
 * against two optional thresholds from the scheduled data. Parameter 2 is a flat amount and
 * parameter 1 is a percentage of a reference amount, and meeting either one counts as adequately
 * paid.
 */
package com.mivofen.lsgs.dq;

import com.mivofen.lsgs.generator.GeneratorConstants;
import com.mivofen.lsgs.pojo.SchedDelinquencyData;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class PercentageUnpaidDQCalculator extends AbstractDelinquencyCalculator
{
	final static BigDecimal hundred = new BigDecimal("100.00");
	
	public PercentageUnpaidDQCalculator(SchedDelinquencyData schedDelinquencyData)
	{
		super(schedDelinquencyData);
	}

	/**
	 * @see com.mivofen.lsgs.dq.DelinquencyCalculator
	 */
	@Override
	public boolean isAdequatelyPaid(BigDecimal amountOfPayment, BigDecimal amountUnpaidPriorToThisPayment, BigDecimal regularPaymentAmount)
	{
		SchedDelinquencyData sdd = getSchedDelinquencyData();
		BigDecimal thresholdUnpaidPercentage = sdd.getDelinquencyCalculationParameter1();
		BigDecimal thresholdUnpaidAmount = sdd.getDelinquencyCalculationParameter2();
		int sv = 0;
		if (sdd.getDelinquencyCalculationSubVersion() != null)
		{
			sv = sdd.getDelinquencyCalculationSubVersion();
		}
		// Sub-version 0, which is also the default when unset, measures against the payment itself
		// if one is given; any other sub-version, or a null payment, measures against the regular
		// payment amount.
		BigDecimal relativeVal = ( sv == 0 && amountOfPayment != null ) ? amountOfPayment : regularPaymentAmount;

		// The percentage stays at 100 when the reference amount is zero or negative, so the
		// division never divides by zero; for example, 50 unpaid against a reference of 500 gives
		// 0.1 times 100, which is 10.
		BigDecimal unpaidPercentage = hundred;
		if (relativeVal.compareTo(BigDecimal.ZERO) > 0)
		{
			unpaidPercentage = amountUnpaidPriorToThisPayment
				.divide(relativeVal,
					GeneratorConstants.SCALE_PERCENTAGE,
					RoundingMode.HALF_UP)
				.multiply(hundred);
		}
		// The flat check passes when the unpaid amount is at or below the threshold amount, for
		// example 25.00 unpaid against a threshold of 25.00.
		if (thresholdUnpaidAmount != null && 
			thresholdUnpaidAmount.compareTo(amountUnpaidPriorToThisPayment) >= 0)
		{
			return true;
		}
		if (thresholdUnpaidPercentage != null && 
			thresholdUnpaidPercentage.compareTo(unpaidPercentage) >= 0)
		{
			return true;
		}
		return false;
	}


}
