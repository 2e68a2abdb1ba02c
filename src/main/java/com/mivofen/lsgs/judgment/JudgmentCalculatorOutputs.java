/*
 * Carries the result of JudgmentCalculator: the principal left after the last payment, the
 * interest still owed, and one allocation record per input payment in the same order. Like the
 * inputs, it is embeddable for JPA and serialised to XML by field.
 */
package com.mivofen.lsgs.judgment;

import com.mivofen.lsgs.pojo.AllocatedPaymentData;

import java.math.BigDecimal;

import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class JudgmentCalculatorOutputs {
	private BigDecimal finalBalance;
	/**
	 * Interest accrued but not covered by the payments; zero when the last payment covered all
	 * interest due.
	 */
	private BigDecimal unpaidInterest;
	private AllocatedPaymentData[] payments;

	public JudgmentCalculatorOutputs(BigDecimal finalBalance, BigDecimal unpaidInterest,
			AllocatedPaymentData[] payments) {
		super();
		this.finalBalance = finalBalance;
		this.unpaidInterest = unpaidInterest;
		this.payments = payments;
	}

	/**
	 * Needed by JPA and JAXB to instantiate before setting fields.
	 */
	public JudgmentCalculatorOutputs() {
	}	
	
	public BigDecimal getFinalBalance() {
		return finalBalance;
	}
	public void setFinalBalance(BigDecimal finalBalance) {
		this.finalBalance = finalBalance;
	}
	public BigDecimal getUnpaidInterest() {
		return unpaidInterest;
	}
	public void setUnpaidInterest(BigDecimal unpaidInterest) {
		this.unpaidInterest = unpaidInterest;
	}
	public AllocatedPaymentData[] getPayments() {
		return payments;
	}
	public void setPayments(AllocatedPaymentData[] payments) {
		this.payments = payments;
	}
	
	@Override
	public String toString() {
		String s = "JudgmentCalculatorOutputs{ finalBal=" + finalBalance +
			", unpaidInt=" + unpaidInterest +
			", payments=["
			;
		for (AllocatedPaymentData pd : payments) {
			s = s + "\n" + pd;
		}
		s = s + " ] }";
		return s;
	}
	

}
