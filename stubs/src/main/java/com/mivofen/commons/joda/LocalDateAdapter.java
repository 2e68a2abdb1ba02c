/*
 * Stand-in for LocalDateAdapter of the maker's commons library (com.mivofen.commons), which no registry serves:
 * a small working replacement, written from its callers. It writes a Joda LocalDate as an ISO xs:date
 * (yyyy-MM-dd) and reads it back; null stays null.
 */
package com.mivofen.commons.joda;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.LocalDate;

public class LocalDateAdapter extends XmlAdapter<String, LocalDate> {

	@Override
	public LocalDate unmarshal(String value) {
		return value == null ? null : LocalDate.parse(value);
	}

	@Override
	public String marshal(LocalDate value) {
		return value == null ? null : value.toString();
	}
}
