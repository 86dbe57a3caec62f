/*
 * Orders SectionItem objects ascending by position, using subtraction, which lets
 * buildTypeSections put age buckets 1 through 5 in order.
 */
package com.solmerix.wifi.util;

import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;

import java.util.Comparator;

final class SectionOrderComparator implements Comparator{
	final FileSectionBuilder builder;

	SectionOrderComparator(FileSectionBuilder builder) {
		this.builder = builder;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		SectionItem l = (SectionItem) lhs;
		SectionItem r = (SectionItem) rhs;

		return (l.getPosition() - r.getPosition());
	}
}
