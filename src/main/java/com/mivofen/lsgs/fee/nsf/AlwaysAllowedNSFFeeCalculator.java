/*
 * Calculator that assesses on every call and charges the amount from getNsfFeeControl1, with no
 * dependence on the inputs.
 */
package com.mivofen.lsgs.fee.nsf;

import com.mivofen.lsgs.pojo.SchedFeeData;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class AlwaysAllowedNSFFeeCalculator extends AbstractNSFFeeCalculator {
	public AlwaysAllowedNSFFeeCalculator(SchedFeeData schedFeeData) {
		super(schedFeeData);
	}

	@Override
	BigDecimal basicComputeFeeAmount(NSFFeeAssessmentInputs nsfFeeAssessmentInputs) {
		return schedFeeData.getNsfFeeControl1();
	}

	@Override
	boolean basicShouldAssessFee(NSFFeeAssessmentInputs nsfFeeAssessmentInputs) {
		// The inputs are ignored, so every call reaches the amount step.
		return true;
	}
}
