/*
 * Runs the main methods of the two webservice client classes and compares the set of operation
 * names the server recorded as answered against the exact set each main is expected to call. Both
 * sides become TreeSets, so order and repeats are ignored and a failure prints the names sorted. A
 * missing call and an unexpected extra call both fail.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

import info.norvolor.gkclasses.webservice.ServiceSetAdmin;
import info.norvolor.gkclasses.webservice.ServiceSetPara;

/** The two webservice mains run to their end against the server stand-in, which answers each operation they call. */
public class ServiceMainsTest extends AppTestBase {

    @Test
    public void serviceSetParaMainRunsEveryOperation() {
        // An empty argument array is passed; main runs all of its calls in one go.
        ServiceSetPara.main(new String[0]);
        // This is exact set equality, so adding or removing an operation in main must be matched
        // here.
        assertEquals(new TreeSet<>(Set.of("GenerateOTP", "Verification", "GetStudents", "GetData", "Homework", "Classwork",
                "Assignment", "TOD", "Notice", "Remarks", "FeesSummary", "FeesLog", "Lecture", "Exams", "Syllabus", "ExamTimetable",
                "Attendance", "Results", "Suggestion", "Fees", "Bus", "Holiday", "NORVOLORBranch", "InsertLastseen", "NoticeNew",
                "GetCircular", "GetSharedImage", "Notes", "OnlineTest", "LectureDaywise", "TestMonth", "TestSchedule", "TestResults",
                "TestAttendance", "Holiday_New", "GetPhoto", "GetEvents", "Solutions", "BioAttendance")), new TreeSet<>(server.answered()));
    }

    @Test
    public void serviceSetAdminMainRunsEveryOperation() throws Exception {
        ServiceSetAdmin.main(new String[0]);
        // The admin list includes BioAttendance and InsertLastseen, which the student-side set
        // also has; each test checks only its own main's set.
        assertEquals(new TreeSet<>(Set.of("GenerateOTPByRole", "GetMedium", "GetStd", "InsertFacInOut", "GetDiv", "GetBatch",
                "GetSubjects", "GetUserData", "InsertTOD", "InsertNotice", "InsertCircularNew", "InsertHolidayNew", "GetSuggestions",
                "SuggestionReply", "Shareimage", "SearchStudent", "InsertRemarks", "InsertLectureNew", "InsertDaily", "InsertHoliday",
                "OverallFeesReport", "StudentDetails", "AttendanceGraph", "GetLastseen", "InsertCircular", "GetOrgDetails", "Uploadimg",
                "FacAttendance", "FacAttendanceGraph", "GetAdminList", "FacultyChats", "InsertMessage", "GetFacultyList",
                "InsertFacultyleave", "GetFacLeave", "FacultyLeaveList", "Facultyleaveaction", "FacultyDetails", "InsertLastseen",
                "ViewEmergencyCircular", "MsgCount", "MarkMsgAsRead", "FacultyLectures", "ViewCircularNew", "BioAttendance")),
                new TreeSet<>(server.answered()));
        // Beyond being answered, Uploadimg must also have stored a row in uploads whose File field
        // is "Filename".
        assertEquals("Uploadimg stored its file", "Filename", server.rows("uploads").get(0).getString("File"));
    }
}
