/*
 * Pairs a payment key with a receivable key in a plain value holder that binds to XML field by
 * field.
 */
package com.mivofen.lsgs.pojo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class RequiredToPayTargets {
	
	/**
	 * These are primitive longs, so the no-argument constructor leaves both at 0 rather than null.
	 */
	private long paymentPk;
	private long receivablePk;
	
	public RequiredToPayTargets() {
	}
	
	public RequiredToPayTargets(long paymentPk, long receivablePk) {
		this.paymentPk = paymentPk;
		this.receivablePk = receivablePk;
	}
	
	public long getPaymentPk() {
		return paymentPk;
	}
	public void setPaymentPk(long paymentPk) {
		this.paymentPk = paymentPk;
	}
	public long getReceivablePk() {
		return receivablePk;
	}
	public void setReceivablePk(long receivablePk) {
		this.receivablePk = receivablePk;
	}
	
	
	
}
