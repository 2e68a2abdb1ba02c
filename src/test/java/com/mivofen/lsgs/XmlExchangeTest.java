/*
 * Round-trips two model objects through JAXB XML: a schedule calculated from the shared test loan,
 * and a set of judgment calculator inputs. Each test marshals with write, checks the raw text for
 * dates in ISO yyyy-MM-dd form, then unmarshals with read and compares the fields one by one. Both
 * helpers build a fresh JAXBContext on every call and hold no state between tests.
 */
package com.mivofen.lsgs;

import static com.mivofen.lsgs.generator.ScheduleGeneratorTest.START;
import static com.mivofen.lsgs.generator.ScheduleGeneratorTest.loan;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivofen.lsgs.generator.CalculatedSchedule;
import com.mivofen.lsgs.generator.ExpectedPayment;
import com.mivofen.lsgs.generator.ScheduleGenerator;
import com.mivofen.lsgs.judgment.JudgmentCalculatorInputs;
import com.mivofen.lsgs.payment.PaymentScheduler;
import com.mivofen.lsgs.pojo.PaymentData;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

public class XmlExchangeTest {

	/**
	 * Wraps the value in a JAXBElement named "data" so the marshaller has a root element even for
	 * a type with no root element of its own, and returns the whole document as one String.
	 */
	static <T> String write(Class<T> type, T value) throws JAXBException {
		StringWriter out = new StringWriter();
		JAXBContext.newInstance(type).createMarshaller().marshal(new JAXBElement<T>(new QName("data"), type, value), out);
		return out.toString();
	}

	/**
	 * Unmarshalling with a declared type binds the root element to that type whatever the element
	 * is named; getValue unwraps the JAXBElement that this form of unmarshal returns.
	 */
	static <T> T read(Class<T> type, String xml) throws JAXBException {
		return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
	}

	@Test
	void calculatedScheduleIsWrittenWithIsoDatesAndReadBack() throws JAXBException {
		// The shared loan of 1000.00 at 12% from START (2024-01-15), paying 88.85, has its first
		// due date on 2024-02-15, which are the two dates the text checks look for.
		CalculatedSchedule cs = ScheduleGenerator.getInstance().calculateSchedule(
				loan(PaymentScheduler.SCHEDULE_TYPE_SIMPLE_INTEREST_ANY_DAY_OF_MONTH, "88.85"));
		String xml = write(CalculatedSchedule.class, cs);
		// Checking the raw text pins the date format itself; a format that read back equal but was
		// not ISO would still fail here.
		assertTrue(xml.contains("<dueDate>2024-02-15</dueDate>"), xml);
		assertTrue(xml.contains("<startDate>2024-01-15</startDate>"), xml);

		CalculatedSchedule back = read(CalculatedSchedule.class, xml);
		// Matching the counts first means the loop below only reads indexes that both schedules
		// have.
		assertEquals(cs.getNumberOfPayments(), back.getNumberOfPayments());
		for (int i = 0; i < cs.getNumberOfPayments(); i++) {
			ExpectedPayment ep = cs.getPaymentNumber(i);
			ExpectedPayment epBack = back.getPaymentNumber(i);
			// assertEquals on BigDecimal uses equals, so scale must survive the trip too: 88.85
			// read back as 88.850 would fail.
			assertEquals(ep.getDueDate(), epBack.getDueDate());
			assertEquals(ep.getDueAmount(), epBack.getDueAmount());
			assertEquals(ep.getInterestAmount(), epBack.getInterestAmount());
			assertEquals(ep.getLoanBalance(), epBack.getLoanBalance());
			assertEquals(ep.getReceivableType(), epBack.getReceivableType());
		}
		// The schedule parameters are nested in the XML as well, so the start date and the rate
		// must come back through them.
		assertEquals(START, back.getScheduleParameters().getSchedLoanData().getStartDate());
		assertEquals(new BigDecimal("0.12"), back.getScheduleParameters().getSchedLoanData().getInterestRate());
	}

	@Test
	void judgmentInputsAreWrittenWithIsoDatesAndReadBack() throws JAXBException {
		// Two payments are given so that the check below shows the array is written and read back
		// with both elements in order.
		JudgmentCalculatorInputs in = new JudgmentCalculatorInputs(102, new BigDecimal("5000.00"), new BigDecimal("0.09"),
				new LocalDate(2024, 1, 1), new PaymentData[] {
						new PaymentData(new LocalDate(2024, 2, 1), new BigDecimal("100.00")),
						new PaymentData(new LocalDate(2024, 3, 1), new BigDecimal("10.00")) });
		String xml = write(JudgmentCalculatorInputs.class, in);
		assertTrue(xml.contains("<startDate>2024-01-01</startDate>"), xml);
		assertTrue(xml.contains("<paymentDate>2024-02-01</paymentDate>"), xml);

		JudgmentCalculatorInputs back = read(JudgmentCalculatorInputs.class, xml);
		assertEquals(in.getStartDate(), back.getStartDate());
		assertEquals(in.getBalance(), back.getBalance());
		assertEquals(2, back.getPayments().length);
		for (int i = 0; i < 2; i++) {
			assertEquals(in.getPayments()[i].getPaymentDate(), back.getPayments()[i].getPaymentDate());
			assertEquals(in.getPayments()[i].getPaymentAmount(), back.getPayments()[i].getPaymentAmount());
		}
	}
}
