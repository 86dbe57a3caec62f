/*
 * Orders SectionItem objects by item count, largest first, by subtracting left from right, so
 * buildFolderSections lists the biggest folders first.
 */
package com.solmerix.wifi.util;

import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;

import java.util.Comparator;

final class SectionSizeComparator implements Comparator{
	final FileSectionBuilder builder;

	SectionSizeComparator(FileSectionBuilder builder) {
		this.builder = builder;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		SectionItem l = (SectionItem) lhs;
		SectionItem r = (SectionItem) rhs;
		return (r.getItems().size() - l.getItems().size());
	}
}
