/*
 * Computes a currency-scaled NSF fee from a template method: computeFeeAmount asks the subclass
 * whether to assess, then for the raw amount. A declined assessment or a null raw amount both give
 * zero, and any other amount is rounded half-up to GeneratorConstants.SCALE_CURRENCY.
 */
package com.mivofen.lsgs.fee.nsf;

import com.mivofen.lsgs.generator.GeneratorConstants;
import com.mivofen.lsgs.pojo.SchedFeeData;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractNSFFeeCalculator implements NSFFeeCalculator {
	/**
	 * Fee settings shared by the subclasses, which read the fee amount from it.
	 */
	SchedFeeData schedFeeData;
	public AbstractNSFFeeCalculator(SchedFeeData schedFeeData) {
		this.schedFeeData = schedFeeData;
	}

	public BigDecimal computeFeeAmount(NSFFeeAssessmentInputs nsfFeeAssessmentInputs) {
		if (basicShouldAssessFee(nsfFeeAssessmentInputs)) {
			BigDecimal unroundedFeeAmount = basicComputeFeeAmount(nsfFeeAssessmentInputs);
			// A null amount is reported as zero rather than rounded, so setScale is never called
			// on null.
			if (unroundedFeeAmount == null) {
				return BigDecimal.ZERO;
			}
			return unroundedFeeAmount.setScale(GeneratorConstants.SCALE_CURRENCY, RoundingMode.HALF_UP);
		} else {
			return BigDecimal.ZERO;
		}
	}

	abstract BigDecimal basicComputeFeeAmount(NSFFeeAssessmentInputs nsfFeeAssessmentInputs);

	abstract boolean basicShouldAssessFee(NSFFeeAssessmentInputs nsfFeeAssessmentInputs);
}
