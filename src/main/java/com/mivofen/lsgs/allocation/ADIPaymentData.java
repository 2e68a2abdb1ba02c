/*
 * Carries a payment's date and amount, inherited from PaymentData, together with a list of
 * RequiredToPay entries. AbstractAllocationCalculator.handleRequiredToPay walks that list to force
 * allocations to named receivables before the general allocation loop runs.
 */
package com.mivofen.lsgs.allocation;

import com.mivofen.lsgs.pojo.PaymentData;
import com.mivofen.lsgs.pojo.RequiredToPay;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class ADIPaymentData extends PaymentData {
	/**
	 * May be null, in which case handleRequiredToPay makes no forced allocations.
	 */
	private List<RequiredToPay> requiredToPay;
	public ADIPaymentData(LocalDate paymentDate, BigDecimal paymentAmount, List<RequiredToPay> requiredToPay) {
		super(paymentDate, paymentAmount);
		this.requiredToPay = requiredToPay;
	}
	/**
	 * @return the requiredToPay
	 */
	public List<RequiredToPay> getRequiredToPay() {
		return requiredToPay;
	}
	/**
	 * @param requiredToPay the requiredToPay to set
	 */
	public void setRequiredToPay(List<RequiredToPay> requiredToPay) {
		this.requiredToPay = requiredToPay;
	}
	
}
