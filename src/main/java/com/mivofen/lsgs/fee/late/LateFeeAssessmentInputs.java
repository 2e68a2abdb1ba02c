/*
 * Carries the figures a late fee calculator uses to judge a missed payment: the amount due, the
 * amount left unpaid, the regular payment amount, and how many late fees were charged since the
 * loan was last current.
 */
package com.mivofen.lsgs.fee.late;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class LateFeeAssessmentInputs
{
	private BigDecimal dueAmount;
	private BigDecimal unpaidAmount;
	private BigDecimal regularPaymentAmount;
	/**
	 * LimitedCountPerDQCalculator compares this count against control 0 to cap fees within one
	 * delinquency.
	 */
	private int numFeesSinceLastCurrent;

	/**
	 * JAXB needs this no-arg constructor. Fields left unset stay null, and the fee count stays 0.
	 */
	public LateFeeAssessmentInputs()
	{}

	public LateFeeAssessmentInputs(
		BigDecimal dueAmount, 
		BigDecimal unpaidAmount, 
		BigDecimal regularPaymentAmount, 
		int numFeesSinceLastCurrent
	)
	{
		super();
		this.dueAmount = dueAmount;
		this.unpaidAmount = unpaidAmount;
		this.regularPaymentAmount = regularPaymentAmount;
		this.numFeesSinceLastCurrent = numFeesSinceLastCurrent;
	}
	
	public BigDecimal getDueAmount()
	{
		return dueAmount;
	}
	public void setDueAmount(BigDecimal dueAmount)
	{
		this.dueAmount = dueAmount;
	}
	public BigDecimal getUnpaidAmount()
	{
		return unpaidAmount;
	}
	public void setUnpaidAmount(BigDecimal unpaidAmount)
	{
		this.unpaidAmount = unpaidAmount;
	}
	public BigDecimal getRegularPaymentAmount()
	{
		return regularPaymentAmount;
	}
	public void setRegularPaymentAmount(BigDecimal regularPaymentAmount)
	{
		this.regularPaymentAmount = regularPaymentAmount;
	}
	public int getNumFeesSinceLastCurrent()
	{
		return numFeesSinceLastCurrent;
	}
	public void setNumFeesSinceLastCurrent(int numFeesSinceLastCurrent)
	{
		this.numFeesSinceLastCurrent = numFeesSinceLastCurrent;
	}
}
