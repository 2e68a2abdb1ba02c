/*
 * Records one payment that was made, splitting its total into principal, interest and fee,
 * together with the resulting loan balance and the key of the transaction that created it. The
 * full constructor stores their sum as the inherited due amount; toString prints every part on one
 * line.
 */
package com.mivofen.lsgs.generator;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class ActualPayment extends BasicPayment {
	private BigDecimal interestAmount;
	private BigDecimal principalAmount;
	private BigDecimal feeAmount;
	/**
	 * Identifier of the creating transaction; it is printed but not used in any calculation.
	 */
	private long paymentCreationTransactionPk;
	private BigDecimal loanBalance;


	public ActualPayment(
			LocalDate paymentEffectiveDate,
			BigDecimal principalAmount,
			BigDecimal interestAmount,
			BigDecimal feeAmount,
			BigDecimal loanBalance,
			long paymentCreationTransactionPk) {
		// The due amount is principal plus interest plus fee, so all three must be non-null; for
		// example 80 + 15 + 5 gives 100.
		super(paymentEffectiveDate, principalAmount.add(interestAmount).add(feeAmount));
		this.interestAmount = interestAmount;
		this.principalAmount = principalAmount;
		this.feeAmount = feeAmount;
		this.loanBalance = loanBalance;
		this.paymentCreationTransactionPk = paymentCreationTransactionPk;
	}
	
	/**
	 * Empty constructor for JAXB field binding; every field stays null or zero until set.
	 */
	public ActualPayment() {
	}
	
	public BigDecimal getInterestAmount() {
		return interestAmount;
	}

	public void setInterestAmount(BigDecimal interestAmount) {
		this.interestAmount = interestAmount;
	}

	public BigDecimal getPrincipalAmount() {
		return principalAmount;
	}

	/**
	 * The component setters do not recompute the inherited due amount, so changing a component
	 * leaves the total as it was.
	 */
	public void setPrincipalAmount(BigDecimal principalAmount) {
		this.principalAmount = principalAmount;
	}

	public BigDecimal getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(BigDecimal feeAmount) {
		this.feeAmount = feeAmount;
	}

	public long getPaymentCreationTransactionPk() {
		return paymentCreationTransactionPk;
	}

	public void setPaymentCreationTransactionPk(long paymentCreationTransactionPk) {
		this.paymentCreationTransactionPk = paymentCreationTransactionPk;
	}

	public BigDecimal getLoanBalance() {
		return loanBalance;
	}

	public void setLoanBalance(BigDecimal loanBalance) {
		this.loanBalance = loanBalance;
	}

	@Override
	public String toString() {
		return "Payment on " + getDueDate() + ": $" + getDueAmount() + " (" + "P=$" + getPrincipalAmount() +
				", I=$" + getInterestAmount() +
				", F=$" + getFeeAmount() + "). Bal=$" + getLoanBalance() + ". TxnPk=" + getPaymentCreationTransactionPk();
	}
}
