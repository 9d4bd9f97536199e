package info.norvolor.gkclasses.testattendance;

import info.norvolor.gkclasses.results.ResultItems;

/** One test's attendance: the subject, date, remarks and attendance of a result row. */
public class TestattendanceItems extends ResultItems {
}
