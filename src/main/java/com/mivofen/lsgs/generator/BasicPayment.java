/*
 * Base for payment records: holds a due date and a due amount, with getters, setters and a
 * one-line toString. The date is written to XML as an xs:date through LocalDateAdapter.
 */
package com.mivofen.lsgs.generator;

import com.mivofen.commons.joda.LocalDateAdapter;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class BasicPayment {
	/**
	 * Field access means JAXB reads this field directly, so these annotations, rather than any
	 * accessor, decide how the date is written.
	 */
	@XmlSchemaType(name = "date")
	@XmlJavaTypeAdapter(LocalDateAdapter.class)
	private LocalDate dueDate;
	private BigDecimal dueAmount;
	
	public BasicPayment(LocalDate dueDate, BigDecimal dueAmount) {
		this.dueDate = dueDate;
		this.dueAmount = dueAmount;
	}
	
	public BasicPayment() {
	}

	public LocalDate getDueDate() {
		return dueDate;
	}

	public BigDecimal getDueAmount() {
		return dueAmount;
	}

	public void setDueDate(LocalDate dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * Setting the amount has no effect on amounts kept by subclasses, such as the parts of an
	 * ActualPayment.
	 */
	public void setDueAmount(BigDecimal dueAmount) {
		this.dueAmount = dueAmount;
	}

	public String toString() {
		return "BasicPayment[$" + dueAmount + " @ " + dueDate+ "]";
	}
}
