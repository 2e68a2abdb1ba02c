/*
 * Shared skeleton for late fee calculators. computeFeeAmount first asks the subclass whether a fee
 * applies, then asks for the raw amount and rounds it half up to currency scale. The fee date is
 * the payment due date plus a configurable lag.
 */
package com.mivofen.lsgs.fee.late;

import com.mivofen.lsgs.generator.GeneratorConstants;
import com.mivofen.lsgs.pojo.SchedFeeData;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractLateFeeCalculator implements LateFeeCalculator
{
	SchedFeeData schedFeeData;

	public AbstractLateFeeCalculator(SchedFeeData schedFeeData)
	{
		this.schedFeeData = schedFeeData;
	}

	/**
	 * @see com.mivofen.lsgs.fee.late.LateFeeCalculator#computeFeeAmount(com.mivofen.lsgs.fee.late.LateFeeAssessmentInputs)
	 */
	@Override
	public BigDecimal computeFeeAmount(
		LateFeeAssessmentInputs feeAssessmentInputs
	)
	{
		// A null result means no fee was assessed, which callers can tell apart from a zero fee
		// (zero rounded to currency scale).
		if ( ! basicShouldAssessFee(feeAssessmentInputs))
		{
			return null;
		}

		// A subclass must return a non-null amount here, because the result is rescaled directly.
		BigDecimal unroundedFeeAmt = basicComputeFeeAmount(feeAssessmentInputs);
		
		return unroundedFeeAmt.setScale(GeneratorConstants.SCALE_CURRENCY, RoundingMode.HALF_UP);
	}

	abstract BigDecimal basicComputeFeeAmount(LateFeeAssessmentInputs feeAssessmentInputs);
	
	abstract boolean basicShouldAssessFee(LateFeeAssessmentInputs feeAssessmentInputs);

	/**
	 * The percentage is a fraction, not a whole number: 0.05 times 200.00 unpaid gives 10.0000,
	 * and a null percentage gives zero.
	 */
	BigDecimal percentageOfDueAmount(BigDecimal amountUnpaid, BigDecimal percentage)
	{
		if (percentage == null)
		{
			return BigDecimal.ZERO;
		}
		return amountUnpaid.multiply(percentage);
	}
	
	@Override
	public LocalDate getFeeDateForPayment(LocalDate dueDate)
	{
		// Determine the date for which the fee will be due
		Integer sfdSpecifiedLag = schedFeeData.getLateFeeDaysLag();
		// When no lag is configured, the fee falls due 15 days after the payment due date.
		int lag =  (sfdSpecifiedLag == null) ? 15 : sfdSpecifiedLag;
		return dueDate.plusDays(lag);
	}
}
