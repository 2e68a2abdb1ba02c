/*
 * Holds one payment after it has been split: the date and amount kept by PaymentData, plus the
 * principal paid, the interest paid, the interest left unpaid and the balance that remains after
 * the payment. It can be embedded in a JPA entity and binds to XML field by field. It only stores
 * these values and checks none of them.
 */
package com.mivofen.lsgs.pojo;

import java.math.BigDecimal;

import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class AllocatedPaymentData extends PaymentData {

	private BigDecimal paidPrincipal;
	private BigDecimal paidInterest;
	private BigDecimal unpaidInterest;
	
	private BigDecimal resultingBalance;
	
	/**
	 * Hands the date and amount to PaymentData and stores the four split figures as given, with no
	 * check that principal and interest add up to the amount.
	 */
	public AllocatedPaymentData(LocalDate paymentDate, BigDecimal paymentAmount, BigDecimal paidPrincipal, BigDecimal paidInterest, BigDecimal unpaidInterest, BigDecimal resultingBalance) {
		super(paymentDate, paymentAmount);
		
		this.paidPrincipal = paidPrincipal;
		this.paidInterest = paidInterest;
		this.unpaidInterest = unpaidInterest;
		
		this.resultingBalance = resultingBalance;
	}
	
	/**
	 * Leaves every field null; JPA and JAXB need a no-argument constructor to build instances.
	 */
	public AllocatedPaymentData() {
	}
	
	public BigDecimal getPaidPrincipal() {
		return paidPrincipal;
	}

	public void setPaidPrincipal(BigDecimal paidPrincipal) {
		this.paidPrincipal = paidPrincipal;
	}

	public BigDecimal getPaidInterest() {
		return paidInterest;
	}

	public void setPaidInterest(BigDecimal paidInterest) {
		this.paidInterest = paidInterest;
	}

	public BigDecimal getUnpaidInterest() {
		return unpaidInterest;
	}

	public void setUnpaidInterest(BigDecimal unpaidInterest) {
		this.unpaidInterest = unpaidInterest;
	}

	public BigDecimal getResultingBalance() {
		return resultingBalance;
	}

	public void setResultingBalance(BigDecimal resultingBalance) {
		this.resultingBalance = resultingBalance;
	}

	@Override
	public String toString() {
		return "AllocatedPaymentData{ date=" + getPaymentDate() + ", amount=" + getPaymentAmount() + ", prinPd=" + paidPrincipal + ", intPd=" + paidInterest + ", unpaidInt=" + unpaidInterest + ", postPmtBal=" + resultingBalance + " }";
		
	}
	
}
