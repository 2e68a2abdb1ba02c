/*
 * Holds the parameters of a judgment calculation: interest calculator version and sub-version,
 * opening balance, rate, start date and the payments to allocate. It is embeddable for JPA and
 * bound to XML through its fields. JudgmentCalculator reads it through plain getters, and toString
 * renders every payment on its own line for logging.
 */
package com.mivofen.lsgs.judgment;

import com.mivofen.commons.joda.LocalDateAdapter;
import com.mivofen.lsgs.pojo.PaymentData;

import java.math.BigDecimal;

import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.LocalDate;

@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class JudgmentCalculatorInputs {
	private int interestCalculatorVersion;
	private int interestCalculatorSubVersion;
	private BigDecimal balance;
	private BigDecimal interestRate;
	/**
	 * Marshalled as an xs:date through LocalDateAdapter, since JAXB has no built-in mapping for
	 * the Joda LocalDate.
	 */
	@XmlSchemaType(name="date")
	@XmlJavaTypeAdapter(LocalDateAdapter.class)
	private LocalDate startDate;
	private PaymentData[] payments;
	
	/**
	 * Shorter form that fixes the interest calculator sub-version at 0 and delegates to the full
	 * constructor.
	 */
	public JudgmentCalculatorInputs(int interestCalculatorVersion, BigDecimal balance, BigDecimal interestRate, LocalDate startDate,
			PaymentData[] payments) {
		this(interestCalculatorVersion, 0, balance, interestRate, startDate, payments); 
	}

	
	public JudgmentCalculatorInputs(int interestCalculatorVersion,
			int interestCalculatorSubVersion, BigDecimal balance,
			BigDecimal interestRate, LocalDate startDate, PaymentData[] payments) {
		super();
		this.interestCalculatorVersion = interestCalculatorVersion;
		this.interestCalculatorSubVersion = interestCalculatorSubVersion;
		this.balance = balance;
		this.interestRate = interestRate;
		this.startDate = startDate;
		// The array reference is stored as given, so later changes the caller makes to its
		// elements are seen by the calculation.
		this.payments = payments;
	}
	
	/**
	 * No-argument constructor required by JPA and JAXB to create instances before filling the
	 * fields.
	 */
	public JudgmentCalculatorInputs() {
	}


	public int getInterestCalculatorVersion() {
		return interestCalculatorVersion;
	}
	public void setInterestCalculatorVersion(int interestCalculatorVersion) {
		this.interestCalculatorVersion = interestCalculatorVersion;
	}
	public int getInterestCalculatorSubVersion() {
		return interestCalculatorSubVersion;
	}
	public void setInterestCalculatorSubVersion(int interestCalculatorSubVersion) {
		this.interestCalculatorSubVersion = interestCalculatorSubVersion;
	}
	public BigDecimal getBalance() {
		return balance;
	}
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
	public BigDecimal getInterestRate() {
		return interestRate;
	}
	public void setInterestRate(BigDecimal interestRate) {
		this.interestRate = interestRate;
	}
	public LocalDate getStartDate() {
		return startDate;
	}
	public void setStartDate(LocalDate startDate) {
		this.startDate = startDate;
	}
	public PaymentData[] getPayments() {
		return payments;
	}
	public void setPayments(PaymentData[] payments) {
		this.payments = payments;
	}
	
	@Override
	public String toString() {
		String s = "JudgmentCalculatorInputs{ " +
			"intCalcV=" + interestCalculatorVersion + "." + interestCalculatorSubVersion + 
			", bal=" + balance +
			", intRate=" + interestRate +
			", start=" + startDate +
			", payments=["
			;
		// Each payment is prefixed with a newline, so the closing bracket follows the last payment
		// on the same line.
		for (PaymentData pd : payments) {
			s = s + "\n" + pd;
		}
		s = s + " ] }";
		return s;
	}
	

}
