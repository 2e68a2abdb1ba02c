/*
 * Late fee rules driven by the schedule's late fee controls. Control 1 sets the fee and control 4
 * caps it, while controls 2 and 3 set how much must be unpaid before any fee is charged.
 */
package com.mivofen.lsgs.fee.late;

import com.mivofen.lsgs.pojo.SchedFeeData;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class BackwardCompatibilityLateFeeCalculator extends AbstractLateFeeCalculator
{
	final static BigDecimal FIXED_THRESHOLD_DEFAULT = new BigDecimal("20.00");
	final static BigDecimal PERCENTAGE_THRESHOLD_DEFAULT = new BigDecimal("0.10");

	public BackwardCompatibilityLateFeeCalculator(SchedFeeData schedFeeData)
	{
		super(schedFeeData);
	}

	/**
	 * @see com.mivofen.lsgs.fee.late.AbstractLateFeeCalculator#basicComputeFeeAmount(com.mivofen.lsgs.fee.late.LateFeeAssessmentInputs)
	 */
	@Override
	BigDecimal basicComputeFeeAmount(LateFeeAssessmentInputs feeAssessmentInputs)
	{
		BigDecimal lfCtl1 = schedFeeData.getLateFeeControl1();
		// Without control 1 the fee is zero, which still counts as assessed and comes back as 0.00
		// rather than null.
		if (lfCtl1 == null)
		{
			return BigDecimal.ZERO;
		}

		BigDecimal lfCtl4 = schedFeeData.getLateFeeControl4();
		if (lfCtl4 == null)
		{ // Set to a value that will not get in the way of normal program execution
			lfCtl4 = new BigDecimal("9999.99");
		}

		// A control 1 value below one is a rate on the unpaid amount, and anything else is a flat
		// fee. For example, a rate of 0.05 on 300.00 unpaid gives 15.00, and a cap of 10.00 cuts
		// that to 10.00.
		if (lfCtl1.compareTo(BigDecimal.ONE) < 0)
		{
			return percentageOfDueAmount(feeAssessmentInputs.getUnpaidAmount(),lfCtl1)
					.min(lfCtl4);				
		}
		else
		{
			return lfCtl1
				.min(lfCtl4);				
		}
	}

	/**
	 * @see com.mivofen.lsgs.fee.late.AbstractLateFeeCalculator#basicShouldAssessFee(com.mivofen.lsgs.fee.late.LateFeeAssessmentInputs)
	 */
	@Override
	boolean basicShouldAssessFee(LateFeeAssessmentInputs feeAssessmentInputs)
	{
		BigDecimal fixed = schedFeeData.getLateFeeControl2();
		if (fixed == null)
		{
			fixed = FIXED_THRESHOLD_DEFAULT;
		}
		BigDecimal ua = feeAssessmentInputs.getUnpaidAmount();
		if (ua == null)
		{
			return false;
		}
		// The unpaid amount must first reach the flat floor in control 2, which defaults to 20.00.
		if (ua.compareTo(fixed) < 0)
		{
			return false;
		}
		BigDecimal pct = schedFeeData.getLateFeeControl3();
		if (pct == null)
		{
			pct = PERCENTAGE_THRESHOLD_DEFAULT;
		}
		// The unpaid amount must also reach the fraction of the due amount set in control 3
		// (default 0.10). With 500.00 due, 45.00 unpaid clears the 20.00 floor but falls short of
		// 50.00, so no fee is charged.
		if (ua.compareTo(pct.multiply(feeAssessmentInputs.getDueAmount())) < 0)
		{
			return false;
		}
		return true;
	}

}
