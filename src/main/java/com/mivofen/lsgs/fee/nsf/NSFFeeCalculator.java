/*
 * Declares the one fee entry point that callers use; the two constants hold the distinct codes 1
 * and 2.
 */
package com.mivofen.lsgs.fee.nsf;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public interface NSFFeeCalculator {
	int NSF_FEE_CALC_ALWAYS_ALLOWED = 1;
	int NSF_FEE_CALC_ONCE_PER_MONTH = 2;

	BigDecimal computeFeeAmount(NSFFeeAssessmentInputs nsfFeeAssessmentInputs);
}
