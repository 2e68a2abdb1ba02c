/*
 * Adds a cap on late fees per delinquency to the backward-compatible rules. With a limit of 2 and
 * two fees already charged since the loan was last current, no fee is charged; a null limit means
 * no cap.
 */
package com.mivofen.lsgs.fee.late;

import com.mivofen.lsgs.pojo.SchedFeeData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class LimitedCountPerDQCalculator extends BackwardCompatibilityLateFeeCalculator
{
	public LimitedCountPerDQCalculator(SchedFeeData schedFeeData)
	{
		super(schedFeeData);
	}

	/**
	 * @see com.mivofen.lsgs.fee.late.AbstractLateFeeCalculator#basicShouldAssessFee(com.mivofen.lsgs.fee.late.LateFeeAssessmentInputs)
	 */
	@Override
	boolean basicShouldAssessFee(LateFeeAssessmentInputs feeAssessmentInputs)
	{
		Integer limit = schedFeeData.getLateFeeControl0();
		if (limit != null && 
			feeAssessmentInputs.getNumFeesSinceLastCurrent() >= limit)
		{
			return false;
		}
		// Below the limit, the usual unpaid-amount threshold checks still decide.
		return super.basicShouldAssessFee(feeAssessmentInputs);
	}

}
