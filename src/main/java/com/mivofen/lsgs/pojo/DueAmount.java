/*
 * Records one amount due on a date, the amount received toward it, three status flags and an
 * integer type code taken from the DUE_TYPE constants. It is embedded in a JPA entity, and its
 * date is bound to XML through LocalDateAdapter. Besides the accessors, it works out the unpaid
 * remainder and tells scheduled dues from other types. duplicate() gives a clone without a checked
 * exception.
 */
package com.mivofen.lsgs.pojo;

import com.mivofen.commons.joda.LocalDateAdapter;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.LocalDate;

@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class DueAmount implements Cloneable {

	/**
	 * Type codes stored in due_type; isScheduledDueAmount counts only DUE_TYPE_PAST_DUE and
	 * DUE_TYPE_NEXT_DUE as scheduled.
	 */
	public static final int DUE_TYPE_PAST_DUE = 0;
	public static final int DUE_TYPE_CARRY_OVER = 10;
	public static final int DUE_TYPE_PROMISE_TO_PAY = 20;
	public static final int DUE_TYPE_PAYMENT_PLUS = 30;
	public static final int DUE_TYPE_FORBEARANCE = 40;
	public static final int DUE_TYPE_SETTLEMENT_PLAN = 50;
	
	public static final int DUE_TYPE_NEXT_DUE = 99;

	/**
	 * Money columns keep two decimal places in at most ten digits.
	 */
	@Column(name="amount_due", precision=10, scale=2)
	private BigDecimal amountDue;
	@Column(name="due_date")
	@XmlSchemaType(name = "date")
	@XmlJavaTypeAdapter(LocalDateAdapter.class)
	private LocalDate dueDate;
	@Column(name="amount_received", precision=10, scale=2)
	private BigDecimal amountReceived;
	@Column(name="is_canceled", nullable=false)
	private boolean canceled;
	@Column(name="is_paid_in_full", nullable=false)
	private boolean paidInFull;
	@Column(name="is_paid_adequate", nullable=false)
	private boolean paidAdequate;
	@Column(name="due_type", nullable=true)
	private Integer dueType;
	
	public DueAmount() {
	}
	
	/**
	 * Starts a fresh due: the received amount is zero, and canceled, paid-in-full and
	 * paid-adequate are all false.
	 */
	public DueAmount(BigDecimal amountDue, LocalDate dueDate, int dueType) {
		this(amountDue, dueDate, BigDecimal.ZERO, false, false, false, dueType);
	}
	
	public DueAmount(BigDecimal amountDue, LocalDate dueDate, BigDecimal amountReceived, boolean canceled, boolean paidInFull, boolean paidAdequate, Integer dueType) {
		this.amountDue = amountDue;
		this.dueDate = dueDate;
		this.amountReceived = amountReceived;
		this.canceled = canceled;
		this.paidInFull = paidInFull;
		this.paidAdequate = paidAdequate;
		this.dueType = dueType;
	}

	/**
	 * Shallow copy; the BigDecimal, LocalDate and Integer fields are immutable, so the copy and
	 * the original share them without either changing the other.
	 */
	@Override
	public DueAmount clone() throws CloneNotSupportedException {
		return (DueAmount) super.clone();
	}

	/**
	 * Because the class implements Cloneable, Object.clone does not throw here, so the catch only
	 * turns the checked exception into an unchecked one.
	 */
	public DueAmount duplicate() {
		try {
			return clone();
		}
		catch (CloneNotSupportedException ex) {
			throw new RuntimeException("Error copying DueAmount", ex);
		}
	}

	/**
	 * Returns due minus received, or the full due when no received amount is recorded. For
	 * example, 50.00 due with 20.00 received gives 30.00, and the result goes negative when more
	 * was received than was due.
	 */
	@Transient
	public BigDecimal getAmountUnpaid() {
		if (getAmountReceived() == null)
			return getAmountDue();
		
		else
			return getAmountDue().subtract(getAmountReceived());
	}

	@Transient
	public boolean isScheduledDueAmount() {
		// A null type becomes -1, which matches no constant, so a due without a type is never
		// scheduled.
		final int dt = getDueType() == null ? -1 : getDueType();
		return dt == DUE_TYPE_PAST_DUE || dt == DUE_TYPE_NEXT_DUE;
	}

	public BigDecimal getAmountDue() {
		return amountDue;
	}

	public void setAmountDue(BigDecimal amountDue) {
		this.amountDue = amountDue;
	}

	public LocalDate getDueDate() {
		return dueDate;
	}

	public void setDueDate(LocalDate dueDate) {
		this.dueDate = dueDate;
	}

	public BigDecimal getAmountReceived() {
		return amountReceived;
	}

	public void setAmountReceived(BigDecimal amountReceived) {
		this.amountReceived = amountReceived;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public boolean isPaidInFull() {
		return paidInFull;
	}

	public void setPaidInFull(boolean paidInFull) {
		this.paidInFull = paidInFull;
	}

	public boolean isPaidAdequate() {
		return paidAdequate;
	}

	public void setPaidAdequate(boolean paidAdequate) {
		this.paidAdequate = paidAdequate;
	}

	public Integer getDueType() {
		return dueType;
	}

	public void setDueType(Integer dueType) {
		this.dueType = dueType;
	}
	
	/**
	 * The verbose form adds the received amount; toString() uses the verbose form.
	 */
	public String toString(boolean verbose) {
		return "Due $" + getAmountDue() + (verbose ? " (Received=$" + getAmountReceived() + ")" : "") + " on " + getDueDate();
	}
	
	@Override
	public String toString() {
		return toString(true);
	}
	
}
