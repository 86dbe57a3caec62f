/*
 * Turns file listings into titled SectionItem groups for a sectioned list. buildFolderSections
 * copies FileRecord rows into FileItem objects, groups those under the storage root by the name of
 * their immediate parent folder and orders the groups by size. buildTypeSections takes FileItem
 * lists from FileLister by category, groups them into age buckets and orders the buckets by
 * number. Both methods overwrite the shared fileList field on each call.
 */
package com.solmerix.wifi.util;

import android.content.Context;

import com.solmerix.wifi.util.filecategories.FileCategory;
import com.solmerix.wifi.util.filecategories.FileDataSource;
import com.solmerix.wifi.util.filecategories.FileLister;
import com.solmerix.wifi.util.filecategories.FileRecord;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.model.FileItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileSectionBuilder {
	/**
	 * Used by buildFolderSections for every category except DOCUMENT.
	 */
	private FileDataSource fileSource;
	/**
	 * Holds the items of the most recent build call, and is null until the first call.
	 */
	private List<FileItem> fileList = null;

	public FileSectionBuilder(Context context) {
		this.fileSource = new FileDataSource(context);
	}

	// groups files by their parent folder name
	public final List<SectionItem> buildFolderSections(FileCategory fc) {
		List<SectionItem> sections =  new ArrayList<SectionItem>();		
		List<FileRecord> lsfr  = null;
		// DOCUMENT is listed with FileLister.listAll, and every other category comes from the data
		// source. Null records are skipped below.
		lsfr = (fc==FileCategory.DOCUMENT?new FileLister().listAll():fileSource.getFiles(fc));
		fileList  = new ArrayList<FileItem>();
		for(FileRecord fr:lsfr){
			if(fr != null ){
				FileItem fi = new FileItem();
				fi.setPath(fr.getPath());
				fi.setName(fr.getName());
				fi.setSelected(false);
				fi.setMimeType(fr.getMimeType());
				fi.setExtension(fr.getExtension());   
				fi.setSize(fr.getSize());
				fileList.add(fi);
			}
		}
		for (FileItem file : fileList) {
			
			// Files whose path does not contain the storage root are left out of every section.
			if (file != null && file.getPath().contains(AppConstants.storageRoot)) {
				
				boolean hasFound = false;
				String dir = file.getPath();
				// Strips the trailing "/name" and then keeps the last segment:
				// "/sdcard/DCIM/Camera/a.jpg" with name "a.jpg" becomes "/sdcard/DCIM/Camera" and
				// then the title "Camera". A path with no slash left is skipped.
				if (dir.endsWith("/" + file.getName())) {
					dir = dir.substring(0, dir.length() - file.getName().length() - 1);
				}
				if(dir.lastIndexOf("/") == -1 ) {
					continue;
				}
				dir = dir.substring(dir.lastIndexOf("/") + 1);

				// The search matches only the title, so same-named folders in different places
				// merge into one section.
				for (SectionItem s : sections) {
					if (dir.equals(s.getTitle())) {
						s.getItems().add(file);
						hasFound = true;
						break;
					}
				}

				if (!hasFound) {
					SectionItem section = new SectionItem();
					List<FileItem> fileItems = new ArrayList<FileItem>();
					fileItems.add(file);
					section.setTitle(dir);
					section.setItems(fileItems);
					sections.add(section);
				}
			}
		}				
		
		//sort by size
		Collections.sort(sections, new SectionSizeComparator(this));
		
		return sections;
	}
	
	// groups downloaded files by age
	public final List<SectionItem> buildTypeSections(FileCategory fc) {
		List<SectionItem> sections =  new ArrayList<SectionItem>();
		
		// Categories map to FileLister types 1 to 5, and captures are listed separately. If fc
		// matches no branch, fileList keeps whatever the previous call left.
		if(FileCategory.DOWN_IMG == fc){
			
			fileList = new FileLister().listByType(1);
			
			
		}else if(FileCategory.DOWN_VIDEO == fc){
			
			fileList = new FileLister().listByType(2);
			
			
		}else if(FileCategory.DOWN_AUDIO == fc){
			fileList = new FileLister().listByType(3);
		}else if(FileCategory.DOWN_DOCUMENT == fc){
			fileList = new FileLister().listByType(4);
			
		}else if(FileCategory.DOWN_OTHER == fc){
			fileList = new FileLister().listByType(5);
			
		}else if(FileCategory.DOWN_CAPTRUE == fc){
			
			fileList = new FileLister().listCaptures();
			
		}else if(FileCategory.DOWNLOAD_FILE == fc){
			// The all-downloads view concatenates types 1 through 5 and then listOther, in that
			// order, before grouping.
			fileList = new FileLister().listByType(1);
			List<FileItem> filelist2 = new FileLister().listByType(2);
			 fileList.addAll(filelist2);
			 List<FileItem> filelist3 = new FileLister().listByType(3);
			 fileList.addAll(filelist3);
			 List<FileItem> filelist4 = new FileLister().listByType(4);
			 fileList.addAll(filelist4);
			 List<FileItem> filelist5 = new FileLister().listByType(5);
			 fileList.addAll(filelist5);
			 List<FileItem> filelist6 = new FileLister().listOther();
			 fileList.addAll(filelist6);
		}

		String dir = "";
		for (FileItem file : fileList) {
			// The item's type picks the bucket: 1 within a week, 2 within a month, 3 within three
			// months, 4 within a year, 5 earlier. Any other type falls into one section with an
			// empty title.
			switch (file.getType()) {
			case 1:
				dir = "一周内";
				break;
			case 2:
				dir = "一月内";
				break;
			case 3:
				dir = "三月内";
				break;
			case 4:
				dir = "一年内";
				break;
			case 5:
				dir = "更早";				
				break;
				
			default:
				dir = "";
			}
				boolean hasFound = false;
				for (SectionItem s : sections) {
					if (dir.equals(s.getTitle())) {
						s.getItems().add(file);
						hasFound = true;
						break;
					}
				}
				if (!hasFound) {
					SectionItem section = new SectionItem();
					List<FileItem> fileItems = new ArrayList<FileItem>();
					fileItems.add(file);
					// A section's position is the type of its first file, and the order comparator
					// sorts by it ascending, so buckets run from most recent to earliest.
					section.setPosition(file.getType());
					section.setTitle(dir);
					section.setItems(fileItems);
					sections.add(section);
				}			
		}
		
		//sort by order
		Collections.sort(sections, new SectionOrderComparator(this));		
		
		return sections;
	}
}
