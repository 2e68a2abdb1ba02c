/*
 * Pairs the first payment amount a scheduler computes with an optional adjusted due total.
 */
package com.mivofen.lsgs.payment;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FirstPaymentReturnValue {

	private BigDecimal firstPaymentAmount;
	/**
	 * In the schedulers' first-payment logic this stays null except when a fixed first payment
	 * plus positive credit is a potential final payment. It then holds the smaller of credit plus
	 * maximum payment and nominal payment minus the full payment.
	 */
	private BigDecimal dueAmountNewAdjustedTotal;

	public FirstPaymentReturnValue(){}

	public FirstPaymentReturnValue(BigDecimal firstPaymentAmount,
			BigDecimal dueAmountNewAdjustedTotal) {
		super();
		this.firstPaymentAmount = firstPaymentAmount;
		this.dueAmountNewAdjustedTotal = dueAmountNewAdjustedTotal;
	}

	public BigDecimal getFirstPaymentAmount() {
		return firstPaymentAmount;
	}

	public void setFirstPaymentAmount(BigDecimal firstPaymentAmount) {
		this.firstPaymentAmount = firstPaymentAmount;
	}

	public BigDecimal getDueAmountNewAdjustedTotal() {
		return dueAmountNewAdjustedTotal;
	}

	public void setDueAmountNewAdjustedTotal(BigDecimal dueAmountNewAdjustedTotal) {
		this.dueAmountNewAdjustedTotal = dueAmountNewAdjustedTotal;
	}
}
