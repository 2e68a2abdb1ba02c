/*
 * Contract for late fee calculators: computeFeeAmount gives the fee for a set of inputs, and
 * getFeeDateForPayment turns a due date into the date the fee falls due.
 */
package com.mivofen.lsgs.fee.late;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public interface LateFeeCalculator
{
	int FEE_CALC_BACKWARD_COMPATIBLE = 1;
	int FEE_CALC_LIMIT_FEES_PER_DQ = 2;
	
	BigDecimal computeFeeAmount(LateFeeAssessmentInputs feeAssessmentInputs);
	
	LocalDate getFeeDateForPayment(LocalDate dueDate);
	

}
