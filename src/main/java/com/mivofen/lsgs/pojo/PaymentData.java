/*
 * Pairs a payment date with its amount as a value that JPA embeds in an owning entity's table and
 * JAXB binds through its fields.
 */
package com.mivofen.lsgs.pojo;

import com.mivofen.commons.joda.LocalDateAdapter;

import java.math.BigDecimal;

import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.LocalDate;

@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class PaymentData {

	/**
	 * The adapter converts the Joda date to and from XML text, typed as an xs:date in the schema.
	 */
	@XmlSchemaType(name = "date")
	@XmlJavaTypeAdapter(LocalDateAdapter.class)
	private LocalDate paymentDate;
	private BigDecimal paymentAmount;

	public PaymentData(LocalDate paymentDate, BigDecimal paymentAmount) {
		this.paymentDate = paymentDate;
		this.paymentAmount = paymentAmount;
	}

	/**
	 * JPA and JAXB need this empty constructor to create an instance before they fill in its
	 * fields.
	 */
	public PaymentData() {
	}

	public LocalDate getPaymentDate() {
		return paymentDate;
	}

	public BigDecimal getPaymentAmount() {
		return paymentAmount;
	}

	@Override
	public String toString() {
		return "PaymentData{ date=" + paymentDate + ", amount=" + paymentAmount + " }";
	}

}
