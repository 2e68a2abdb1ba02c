/*
 * Adds two stored values to a payment and receivable pair: the amount to be paid and a flag for
 * chained deletion. Neither has any logic attached.
 */
package com.mivofen.lsgs.pojo;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class RequiredToPay extends RequiredToPayTargets {
	
	private BigDecimal amount;
	private boolean deletionChained;
	
	public RequiredToPay() {
		super();
	}
	
	/**
	 * Passes the two keys to RequiredToPayTargets; deletionChained starts false.
	 */
	public RequiredToPay(long paymentPk, long receivablePk, BigDecimal amount) {
		super(paymentPk, receivablePk);
		this.amount = amount;
	}

	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public boolean isDeletionChained() {
		return deletionChained;
	}

	public void setDeletionChained(boolean deletionChained) {
		this.deletionChained = deletionChained;
	}
	
}
