/*
 * Holds one course row read by CourseReminderTask: name, location, section.
 */
package com.example.servicres;

final class CourseEntry {

	CourseEntry(Iservice iservice){
	}
	String name;
	String location;
	int section;
}
