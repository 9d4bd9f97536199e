package info.norvolor.gkclasses.examtimetable;

import info.norvolor.gkclasses.testschedule.TestscheduleItems;

/** One paper of an exam's timetable: the fields of a test-schedule row that it uses. */
public class ExamtimetableItems extends TestscheduleItems {
}
