/*
 * Keeps a local SQLite database of twenty-seven flat tables and gives each table an insert method,
 * a delete method that empties or filters it, and a get method that returns a Cursor. A caller
 * builds the adapter with a Context, calls open() to store a writable handle in db, runs the
 * per-table methods, and ends with close(). The nested helper creates every table when the
 * database file does not yet exist. When the stored schema version is below DATABASE_VERSION, it
 * drops every table and creates them again, so each version bump erases all stored rows. The
 * public column-name constants act as both ContentValues keys and query projections, so they must
 * spell the same names as the create statements.
 */
package info.norvolor.gkclasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteDB {
	
	/**
	 * Used only as the log tag of the warning in onUpgrade; the logs in onCreate pass their own
	 * literal tags.
	 */
	private static final String TAG = "DBAdapter";
	 
	/**
	 * File name handed to the helper. Changing it makes the helper open or create a different file
	 * and leaves the old file and its rows in place.
	 */
	private static final String DATABASE_NAME = "EducareDB";
	/**
	 * Table-name constants are used by every insert, delete and query and by the drops in
	 * onUpgrade. Each must equal the name inside its create statement; for example
	 * DATABASE_TABLE_EXAMTIMETABLE is "Examination", the name EXAMTIMETABLE_CREATE uses.
	 */
	private static final String DATABASE_TABLE_HOLIDAY = "Holiday";
	private static final String DATABASE_TABLE_NOTICE  = "Notice";
	private static final String DATABASE_TABLE_CLASSWORK  = "Classwork";
	private static final String DATABASE_TABLE_HOMEWORK  = "Homework";
	private static final String DATABASE_TABLE_ASSIGNMENT  = "Assignment";
	private static final String DATABASE_TABLE_REMARKS  = "Remarks";
	private static final String DATABASE_TABLE_EXAMS  = "Exams";
	private static final String DATABASE_TABLE_SYLLABUS  = "Syllabus";
	private static final String DATABASE_TABLE_EXAMTIMETABLE  = "Examination";
	private static final String DATABASE_TABLE_RESULTS  = "Results";
	private static final String DATABASE_TABLE_LECTURE  = "Lecture";
	private static final String DATABASE_TABLE_ATTENDANCE  = "Attendance";
	private static final String DATABASE_TABLE_FEES  = "Fees";
	private static final String DATABASE_TABLE_BUSROUTE = "Busroute";
	private static final String DATABASE_TABLE_MEALCALENDAR = "Mealcalendar";
	private static final String DATABASE_TABLE_LECTUREDAYWISE = "LectureDaywise";
	private static final String DATABASE_TABLE_VIEWSUGGESTION = "Viewsuggestion";
	private static final String DATABASE_TABLE_FAC_ATTENDANCE = "Fac_Attendance";
	private static final String DATABASE_TABLE_EMERGENCY = "Emergency";
	private static final String DATABASE_TABLE_NOTES = "Notes"; 
	private static final String DATABASE_TABLE_LECTUREFACULTY = "LectureFaculty";
	private static final String DATABASE_TABLE_GALLERY = "Gallery"; 
	private static final String DATABASE_TABLE_TESTSCHEDULE = "TestSchedule";
	private static final String DATABASE_TABLE_TESTRESULTS = "TestResults";
	private static final String DATABASE_TABLE_TESTATTENDANCE = "TestAttendance";
	private static final String DATABASE_TABLE_TESTMONTH = "TestMonth";
	private static final String DATABASE_TABLE_FAC_PUNCH = "Fac_Punch";
	
	/**
	 * The helper compares this with the version stored in the file. Raising it makes the next
	 * open() run onUpgrade, which wipes and recreates every table. Adding a table therefore needs
	 * its create in onCreate, its drop in onUpgrade, and a bump here so existing installs get it.
	 */
	private static final int DATABASE_VERSION = 4;
	 
	/**
	 * Sr_No is declared Integer, so SQLite gives it integer affinity and a numeric string such as
	 * "12" passed by Notice_Insert is stored as the integer 12. Every column is not null, so a
	 * null argument makes the matching insert fail.
	 */
	private static final String NOTICE_CREATE  = "create table Notice (Sr_No Integer not null, Date text not null, Title text not null,Desc text not null,Upload_By text not null);";
	
	/**
	 * The square brackets quote the identifier in SQLite, so the stored column name is plain
	 * Description, which is what CW_Description, HW_Description and ASSIGN_Description hold.
	 */
	private static final String CLASSWORK_CREATE  = "create table Classwork (Subject text not null,[Description] text not null,Upload_By text not null,Uploaded_On text not null,Submission_Date text not null);";
	private static final String HOMEWORK_CREATE  = "create table Homework (Subject text not null,[Description] text not null,Upload_By text not null,Uploaded_On text not null,Submission_Date text not null);";
	private static final String ASSIGNMENT_CREATE  = "create table Assignment (Subject text not null,[Description] text not null,Upload_By text not null,Uploaded_On text not null,Submission_Date text not null);";
	/**
	 * Remarks has no subject or submission date, only the three columns Remarks_Insert fills.
	 */
	private static final String REMARKS_CREATE  = "create table Remarks ([Description] text not null,Upload_By text not null,Uploaded_On text not null);";
	/**
	 * A single-column list of exam names. Syllabus, Examination and Results rows are read and
	 * deleted by matching their Exam column against one such name.
	 */
	private static final String EXAMS_CREATE  = "create table Exams (Exam text not null);";
	/**
	 * The Exam column here is the key that Syllabus_Get and Syllabus_Delete filter on; it is
	 * stored but not returned by Syllabus_Get.
	 */
	private static final String SYLLABUS_CREATE  = "create table Syllabus (Sr_No Integer not null,Subject text not null,[Description] text not null,Uploaded_On text not null,Exam text not null);";
	private static final String EXAMTIMETABLE_CREATE  = "create table Examination (Date text not null, Day text not null,Subject text not null,Timing text not null,Duration text not null,Exam text not null);"; 
	private static final String RESULTS_CREATE  = "create table Results (Subject text not null, Marks_Obtained text not null,Total_Marks text not null,Exam text not null);";
	/**
	 * Day is the filter column for Lecture_Get and Lecture_Delete, so each row belongs to exactly
	 * one day's timetable.
	 */
	private static final String LECTURE_CREATE  = "create table Lecture (Sr_No Integer not null,Sub text not null, Timing text not null, Day text not null);";
	private static final String ATTENDANCE_CREATE  = "create table Attendance (Date text not null,Status text not null,Lecture text not null);";
	/**
	 * Unlike the other Sr_No columns, Fees.Sr_No is text, so "12" stays the string "12" and
	 * compares as text, not as a number.
	 */
	private static final String FEES_CREATE  = "create table Fees (Sr_No text not null,Payment_Date text not null,T_Amt text not null,D_Amt text not null,Amt_Recieved text not null,Status text not null,Payment_Mode text not null);";
	private static final String BUSROUTE_CREATE  = "create table Busroute (Title text not null, Path text not null);";
	private static final String MEALCALENDAR_CREATE  = "create table Mealcalendar (Month text not null, Path text not null);";
	private static final String HOLIDAY_CREATE  = "create table Holiday (Date text not null,Holiday text not null);";
	/**
	 * Lect_Date is the column LectureDaywise_Get filters on and LectureDaywise_GetDistinct groups
	 * on.
	 */
	private static final String LECTUREDAYWISE_CREATE  = "create table LectureDaywise (Sr_No Integer not null,Lecture text not null,Lect_Date text not null,Day text not null,Timing text not null,Remarks text not null,Faculty text not null);";
	private static final String VIEWSUGGESTION_CREATE  = "create table Viewsuggestion (Subject text not null,[Description] text not null,Upload_By text not null,Uploaded_On text not null,Grno text not null,Rollno text not null,Std text not null,Batch text not null,Id text not null,Status text not null);";
	private static final String FAC_ATTENDANCE_CREATE  = "create table Fac_Attendance (Date text not null,Status text not null);";
	private static final String EMERGENCY_CREATE  = "create table Emergency (Sr_No Integer not null, Date text not null, Title text not null,Desc text not null,Upload_By text not null);";
	private static final String NOTES_CREATE  = "create table Notes (Title text not null, Path text not null);";
	/**
	 * Same filter column Lect_Date as LectureDaywise, plus From_T and To_T, which LECFAC_From and
	 * LECFAC_To name.
	 */
	private static final String LECTUREFACULTY_CREATE  = "create table LectureFaculty (Sr_No Integer not null, Std text not null, Batch text not null, Lecture text not null, Lect_Date text not null, Day text not null, Timing text not null, Remarks text not null, Marked text not null, From_T text not null, To_T text not null);";
	private static final String GALLERY_CREATE  = "create table Gallery (Sr_No Integer not null, Date text not null, Title text not null,Image text not null);";
	/**
	 * MonthName is the filter column for TestSchedule_Get and TestSchedule_Delete; marks and
	 * syllabus are held as text.
	 */
	private static final String TESTSCHEDULE_CREATE  = "create table TestSchedule (Date text not null, Day text not null,Subject text not null,Timing text not null,Duration text not null,MonthName text not null,Syllabus text not null,TotalMarks text not null);"; 
	private static final String TESTRESULTS_CREATE  = "create table TestResults (Subject text not null, Marks_Obtained text not null,Total_Marks text not null,Date text not null,Remarks text not null,Attendance text not null, MonthName text not null);";
	private static final String TESTATTENDANCE_CREATE  = "create table TestAttendance (Subject text not null,Date text not null,Remarks text not null,Attendance text not null, MonthName text not null);";
	/**
	 * Month_Name has no public constant; TestMonth_Insert and TestMonth_Get spell it as a literal,
	 * so a rename must change all three places.
	 */
	private static final String TESTMONTH_CREATE  = "create table TestMonth (Month_Name text not null);";
	/**
	 * Like TestMonth, its columns are written as literals in the Fac_Punch methods rather than
	 * through constants.
	 */
	private static final String FAC_PUNCH_CREATE  = "create table Fac_Punch (Date text not null,TimeLog text not null);";
	
	/**
	 * Column constants are grouped by table prefix. Several prefixes hold the same string, for
	 * example CW_Subject, HW_Subject and ASSIGN_Subject are all "Subject", because those tables
	 * share column names. Each must stay equal to the column it names or inserts and queries fail.
	 */
	public static final String NOTICE_Sr_No = "Sr_No";
	public static final String NOTICE_Date = "Date";
	public static final String NOTICE_Title = "Title";
	public static final String NOTICE_Desc = "Desc";
	public static final String NOTICE_Upload_By = "Upload_By";
	public static final String CW_Subject = "Subject";
	/**
	 * Matches the bracketed [Description] column of Classwork.
	 */
	public static final String CW_Description = "Description";
	public static final String CW_Upload_By = "Upload_By";
	public static final String CW_Uploaded_On = "Uploaded_On";
	public static final String CW_Submission_Date = "Submission_Date";
	public static final String HW_Subject = "Subject";
	public static final String HW_Description = "Description";
	public static final String HW_Upload_By = "Upload_By";
	public static final String HW_Uploaded_On = "Uploaded_On";
	public static final String HW_Submission_Date = "Submission_Date";
	public static final String ASSIGN_Subject = "Subject";
	public static final String ASSIGN_Description = "Description";
	public static final String ASSIGN_Upload_By = "Upload_By";
	public static final String ASSIGN_Uploaded_On = "Uploaded_On";
	public static final String ASSIGN_Submission_Date = "Submission_Date";
	public static final String REM_Description = "Description";
	public static final String REM_Upload_By = "Upload_By";
	public static final String REM_Uploaded_On = "Uploaded_On";
	/**
	 * The selections "Exam=?" in the Syllabus, Examination and Results methods are literals, not
	 * built from SYLL_Exam, EXTT_Exam or RES_Exam, so renaming the column means editing those
	 * strings too.
	 */
	public static final String EX_Exam = "Exam";
	public static final String SYLL_Sr_No = "Sr_No";
	public static final String SYLL_Subject = "Subject";
	public static final String SYLL_Description = "Description";
	public static final String SYLL_Uploaded_On = "Uploaded_On";
	public static final String SYLL_Exam = "Exam";
	public static final String EXTT_Date = "Date";
	public static final String EXTT_Day = "Day";
	public static final String EXTT_Subject = "Subject";
	public static final String EXTT_Timing = "Timing";
	public static final String EXTT_Duration = "Duration";
	public static final String EXTT_Exam = "Exam";
	public static final String RES_Subject = "Subject";
	/**
	 * Marks are stored as text, so any arithmetic on them must parse the strings after reading.
	 */
	public static final String RES_Marksobtained = "Marks_Obtained";
	public static final String RES_Totalmarks = "Total_Marks";
	public static final String RES_Exam = "Exam";
	public static final String LEC_Sr_No = "Sr_No";
	public static final String LEC_Sub = "Sub";
	public static final String LEC_Timing = "Timing";
	public static final String LEC_Day = "Day";
	public static final String ATT_Date = "Date";
	public static final String ATT_Status = "Status";
	public static final String ATT_Lecture = "Lecture";
	/**
	 * FEES_Amt_Recieved keeps the column's spelling "Amt_Recieved"; the key must match it letter
	 * for letter.
	 */
	public static final String FEES_Sr_No ="Sr_No";
	public static final String FEES_Payment_Date = "Payment_Date";
	public static final String FEES_T_Amt = "T_Amt";
	public static final String FEES_D_Amt = "D_Amt";
	public static final String FEES_Amt_Recieved = "Amt_Recieved";
	public static final String FEES_Status = "Status";
	public static final String FEES_Payment_Mode = "Payment_Mode";
	public static final String BUS_Title = "Title";
	public static final String BUS_Path = "Path";
	public static final String MEAL_Month = "Month";
	public static final String MEAL_Path = "Path";
	public static final String HOL_Date = "Date";
	public static final String HOL_Holiday = "Holiday";
	
	/**
	 * LECDD_Date maps to "Lect_Date", not "Date", and the filter "Lect_Date=?" in
	 * LectureDaywise_Get uses the same name.
	 */
	public static final String LECDD_Sr_No = "Sr_No";
	public static final String LECDD_Lecture = "Lecture";
	public static final String LECDD_Date = "Lect_Date";
	public static final String LECDD_Day = "Day";
	public static final String LECDD_Timing = "Timing";
	public static final String LECDD_Remarks = "Remarks";
	public static final String LECDD_Faculty = "Faculty";
	
	/**
	 * These keys serve the LectureFaculty table; LECFAC_Date is again "Lect_Date", the filter
	 * column of LectureFaculty_Get.
	 */
	public static final String LECFAC_Sr_No = "Sr_No";
	public static final String LECFAC_Lecture = "Lecture";
	public static final String LECFAC_Date = "Lect_Date";
	public static final String LECFAC_Day = "Day";
	public static final String LECFAC_Timing = "Timing";
	public static final String LECFAC_Remarks = "Remarks";
	public static final String LECFAC_Std = "Std";
	public static final String LECFAC_Batch = "Batch";
	public static final String LECFAC_Marked = "Marked";
	/**
	 * The From and To values are kept in From_T and To_T.
	 */
	public static final String LECFAC_From = "From_T";
	public static final String LECFAC_To = "To_T";

	/**
	 * Ten keys for the ten columns of Viewsuggestion, in the same order as its create statement.
	 */
	public static final String SUG_Subject = "Subject";
	public static final String SUG_Description = "Description";
	public static final String SUG_Upload_By = "Upload_By";
	public static final String SUG_Uploaded_On = "Uploaded_On";
	public static final String SUG_Grno = "Grno";
	public static final String SUG_Rollno = "Rollno";
	public static final String SUG_Std = "Std";
	public static final String SUG_Batch = "Batch";
	public static final String SUG_Id = "Id";
	public static final String SUG_Status = "Status";
	
	public static final String FAC_ATT_Date = "Date";
	public static final String FAC_ATT_Status = "Status";
	
	public static final String EMER_Sr_No = "Sr_No";
	public static final String EMER_Title = "Title";
	public static final String EMER_Date = "Date";
	public static final String EMER_Desc = "Desc";
	public static final String EMER_Upload_By = "Upload_By";
	
	public static final String NOTES_Title = "Title";
	public static final String NOTES_Path = "Path";
	
	public static final String GALLERY_Sr_No = "Sr_No";
	public static final String GALLERY_Date = "Date";
	public static final String GALLERY_Title = "Title";
	public static final String GALLERY_Image = "Image";
	
	/**
	 * TEST_MonthName equals the "MonthName" in the literal selections of TestSchedule_Get and
	 * TestSchedule_Delete.
	 */
	public static final String TEST_Date = "Date";
	public static final String TEST_Day = "Day";
	public static final String TEST_Subject = "Subject";
	public static final String TEST_Timing = "Timing";
	public static final String TEST_Duration = "Duration";
	public static final String TEST_MonthName = "MonthName";
	public static final String TEST_Syllabus = "Syllabus";
	public static final String TEST_TotalMarks = "TotalMarks";
	
	/**
	 * TestResults shares "MonthName" with TestSchedule and TestAttendance; TestResults_Get and
	 * TestResults_Delete filter on it.
	 */
	public static final String TESTRES_Subject = "Subject";
	public static final String TESTRES_Marksobtained = "Marks_Obtained";
	public static final String TESTRES_Totalmarks = "Total_Marks";
	public static final String TESTRES_Date = "Date";
	public static final String TESTRES_Remarks = "Remarks";
	public static final String TESTRES_Attendance = "Attendance";
	public static final String TESTRES_MonthName = "MonthName";
	
	public static final String TESTATT_Subject = "Subject";
	public static final String TESTATT_Date = "Date";
	public static final String TESTATT_Remarks = "Remarks";
	public static final String TESTATT_Attendance = "Attendance";
	public static final String TESTATT_MonthName = "MonthName";
	
	/**
	 * Held only long enough to build the helper in the constructor.
	 */
	private final Context context; 
	 
	/**
	 * One helper per adapter, so two adapters on the same Context reach the same file through
	 * separate helpers.
	 */
	private DatabaseHelper DBHelper;
	/**
	 * Null until open() runs. Every insert, delete and get method dereferences it, so any of them
	 * called before open() throws a NullPointerException.
	 */
	private SQLiteDatabase db;
	 
	/**
	 * Building the helper does not touch the file; the file is opened, and created or upgraded if
	 * needed, only when open() calls getWritableDatabase.
	 */
	public SQLiteDB(Context ctx){
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}
	/**
	 * Bridges the file and the schema. SQLiteOpenHelper calls onCreate when the file has no tables
	 * yet and onUpgrade when the stored version is lower than DATABASE_VERSION, each during the
	 * first getWritableDatabase call.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper 
	{
		DatabaseHelper(Context context) {
			// A null cursor factory gives the platform's default cursors for every query.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		 
		/**
		 * Runs the twenty-seven create statements one after another. Each is wrapped in a pair of
		 * info logs, except the last two.
		 */
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// A SQLException from any create ends the sequence, so the tables listed after the
			// failing statement are not created. The exception is printed here and is not passed
			// on to open().
			try {
				Log.i("Notice TABLE START", "0");
				db.execSQL(NOTICE_CREATE);
				Log.i("Notice TABLE END", "1");
				
				Log.i("Classwork TABLE START", "0");
				db.execSQL(CLASSWORK_CREATE);
				Log.i("Classwork TABLE END", "1");
				
				Log.i("Homework TABLE START", "0");
				db.execSQL(HOMEWORK_CREATE);
				Log.i("Homework TABLE END", "1");
				
				Log.i("Assignment TABLE START", "0");
				db.execSQL(ASSIGNMENT_CREATE);
				Log.i("Assignment TABLE END", "1");
				
				Log.i("Remarks TABLE START", "0");
				db.execSQL(REMARKS_CREATE);
				Log.i("Remarks TABLE END", "1");
				
				Log.i("Exams TABLE START", "0");
				db.execSQL(EXAMS_CREATE);
				Log.i("Exams TABLE END", "1");
				
				Log.i("Syllabus TABLE START", "0");
				db.execSQL(SYLLABUS_CREATE);
				Log.i("Syllabus TABLE END", "1");
				
				Log.i("ExamTime TABLE START", "0");
				db.execSQL(EXAMTIMETABLE_CREATE);
				Log.i("ExamTime TABLE END", "1");
				
				Log.i("Result TABLE START", "0");
				db.execSQL(RESULTS_CREATE);
				Log.i("Result TABLE END", "1");
				
				Log.i("Lecture TABLE START", "0");
				db.execSQL(LECTURE_CREATE);
				Log.i("Lecture TABLE END", "1");
				
				Log.i("Attendance TABLE START", "0");
				db.execSQL(ATTENDANCE_CREATE);
				Log.i("Attendance TABLE END", "1");
				
				Log.i("Fees TABLE START", "0");
				db.execSQL(FEES_CREATE);
				Log.i("Fees TABLE END", "1");
				
				Log.i("BUS TABLE START", "0");
				db.execSQL(BUSROUTE_CREATE);
				Log.i("BUS TABLE END", "1");
				
				Log.i("MEAL TABLE START", "0");
				db.execSQL(MEALCALENDAR_CREATE);
				Log.i("BUS TABLE END", "1");
				
				Log.i("Holiday TABLE START", "0");
				db.execSQL(HOLIDAY_CREATE);
				Log.i("HOLIDAY TABLE END", "1");
				
				Log.i("LectDaywise TABLE START", "0");
				db.execSQL(LECTUREDAYWISE_CREATE);
				Log.i("LectDaywise TABLE END", "1");
				
				Log.i("Viewsuggestion TABLE", "0");
				db.execSQL(VIEWSUGGESTION_CREATE);
				Log.i("Viewsuggestion END", "1");
				
				Log.i("Fac_Attendance TABLE", "0");
				db.execSQL(FAC_ATTENDANCE_CREATE);
				Log.i("Fac_Attendance END", "1");
				
				Log.i("Emergency TABLE START", "0");
				db.execSQL(EMERGENCY_CREATE);
				Log.i("Emergency TABLE END", "1");
				
				Log.i("Notes TABLE START", "0");
				db.execSQL(NOTES_CREATE);
				Log.i("NOTES TABLE END", "1");
				
				Log.i("LectFaculty TABLE START", "0");
				db.execSQL(LECTUREFACULTY_CREATE);
				Log.i("LectFaculty TABLE END", "1");
				
				Log.i("Gallery TABLE START", "0");
				db.execSQL(GALLERY_CREATE);
				Log.i("Gallery TABLE END", "1");
				
				Log.i("TestSchedule START", "0");
				db.execSQL(TESTSCHEDULE_CREATE);
				Log.i("TestSchedule TABLE END", "1");
				
				Log.i("TestRes TABLE START", "0");
				db.execSQL(TESTRESULTS_CREATE);
				Log.i("Result TABLE END", "1");
				
				Log.i("TestAtt TABLE START", "0");
				db.execSQL(TESTATTENDANCE_CREATE);
				Log.i("TestRes TABLE END", "1");
				// TestMonth and Fac_Punch are created without logs but still inside the try, so
				// they are skipped if any earlier create throws.
				db.execSQL(TESTMONTH_CREATE);
				db.execSQL(FAC_PUNCH_CREATE);
			}
			catch (SQLException e)
			{
				// Only SQLException is caught; any other runtime exception leaves onCreate and
				// reaches the caller of open().
				e.printStackTrace();
			}
		}
			 
		/**
		 * Drops every table onCreate makes, then calls onCreate to rebuild them empty. For
		 * example, a file stored at version 3 opened with DATABASE_VERSION 4 gets onUpgrade(db, 3,
		 * 4), and every row in every table is lost.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "+ newVersion + ", which will destroy all old data");
			// IF EXISTS lets the drops run against an older file that never had some of these
			// tables.
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_NOTICE);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_CLASSWORK);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_HOMEWORK);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_ASSIGNMENT);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_REMARKS);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_EXAMS);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_SYLLABUS);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_EXAMTIMETABLE);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_RESULTS);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_LECTURE);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_ATTENDANCE);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_FEES);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_BUSROUTE);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_MEALCALENDAR);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_HOLIDAY);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_LECTUREDAYWISE);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_GALLERY);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_TESTSCHEDULE);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_TESTRESULTS);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_TESTATTENDANCE);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_VIEWSUGGESTION);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_FAC_ATTENDANCE);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_EMERGENCY);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_NOTES);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_LECTUREFACULTY);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_TESTMONTH);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_FAC_PUNCH);
			// Rebuilding through onCreate keeps the fresh schema identical to the one a new
			// install gets.
			onCreate(db);
		}
	}    
	//---opens the database---
	public SQLiteDB open() throws SQLException 
	{
		// The first call may run onCreate or onUpgrade before returning the handle, and it throws
		// if the file cannot be opened for writing. Returning this allows new SQLiteDB(ctx).open()
		// in one expression.
		db = DBHelper.getWritableDatabase();
		return this;
	}
	 
	//---closes the database---    
	public void close() 
	{
		// Closes the helper's database, but db still refers to that closed handle. Table methods
		// called afterwards throw IllegalStateException until open() runs again.
		DBHelper.close();
	}
	
	//DATABASE_TABLE_NOTICE
	public long Notice_Insert(String Sr_No,String Date,String Title,String Desc,String Upload_By)
	{
		// ContentValues maps each column key to its argument. SQLiteDatabase.insert returns the
		// new rowid, or -1 if the row is rejected, for example when any argument is null and hits
		// a not null column.
		ContentValues initialValues = new ContentValues();
		initialValues.put(NOTICE_Sr_No, Sr_No);
		initialValues.put(NOTICE_Date, Date);
		initialValues.put(NOTICE_Title, Title);
		initialValues.put(NOTICE_Desc, Desc);
		initialValues.put(NOTICE_Upload_By, Upload_By);
		return db.insert(DATABASE_TABLE_NOTICE, null, initialValues);
	}
	//---deletes all rows---
	public void Notice_Delete() 
	{
		// A null where clause deletes every row of Notice; the count of deleted rows is discarded.
		db.delete(DATABASE_TABLE_NOTICE, null, null);
	}
	//---retrieves all rows---
	public Cursor Notice_Get() 
	{
		// The projection order fixes the cursor's column indices: 0 Sr_No, 1 Date, 2 Title, 3
		// Desc, 4 Upload_By. Callers reading by index depend on this order.
		String[] allItems = new String[] {NOTICE_Sr_No,NOTICE_Date,NOTICE_Title,NOTICE_Desc,NOTICE_Upload_By};
		// No selection and no order by, so every row comes back in the order SQLite scans the
		// table. Callers must close the returned Cursor.
		return db.query(DATABASE_TABLE_NOTICE, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_CLASSWORK
	public long Classwork_Insert(String Subject,String Description,String Upload_By,String Uploaded_On,String Submission_Date)
	{
		// Five text columns. The same keys and shape are reused by Homework_Insert and
		// Assignment_Insert, each writing to its own table.
		ContentValues initialValues = new ContentValues();
		initialValues.put(CW_Subject, Subject);
		initialValues.put(CW_Description, Description);
		initialValues.put(CW_Upload_By, Upload_By);
		initialValues.put(CW_Uploaded_On, Uploaded_On);
		initialValues.put(CW_Submission_Date, Submission_Date);
		return db.insert(DATABASE_TABLE_CLASSWORK, null, initialValues);
	}
	//---deletes all rows---
	public void Classwork_Delete() 
	{
		// Clears the whole Classwork table, leaving Homework and Assignment untouched even though
		// they share column names.
		db.delete(DATABASE_TABLE_CLASSWORK, null, null);
	}
	//---retrieves all rows---
	public Cursor Classwork_Get() 
	{
		// Cursor indices: 0 Subject, 1 Description, 2 Upload_By, 3 Uploaded_On, 4 Submission_Date.
		String[] allItems = new String[] {CW_Subject,CW_Description,CW_Upload_By,CW_Uploaded_On,CW_Submission_Date};
		return db.query(DATABASE_TABLE_CLASSWORK, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_HOMEWORK
	public long Homework_Insert(String Subject,String Description,String Upload_By,String Uploaded_On,String Submission_Date)
	{
		// Identical in shape to Classwork_Insert; only the target table differs.
		ContentValues initialValues = new ContentValues();
		initialValues.put(HW_Subject, Subject);
		initialValues.put(HW_Description, Description);
		initialValues.put(HW_Upload_By, Upload_By);
		initialValues.put(HW_Uploaded_On, Uploaded_On);
		initialValues.put(HW_Submission_Date, Submission_Date);
		return db.insert(DATABASE_TABLE_HOMEWORK, null, initialValues);
	}
	//---deletes all rows---
	public void Homework_Delete() {
		db.delete(DATABASE_TABLE_HOMEWORK, null, null);
	}
	//---retrieves all rows---
	public Cursor Homework_Get() 
	{
		// Same projection order as Classwork_Get, so code that reads one cursor by index reads the
		// other the same way.
		String[] allItems = new String[] {HW_Subject,HW_Description,HW_Upload_By,HW_Uploaded_On,HW_Submission_Date};
		return db.query(DATABASE_TABLE_HOMEWORK, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_ASSIGNMENT
	public long Assignment_Insert(String Subject,String Description,String Upload_By,String Uploaded_On,String Submission_Date)
	{
		// Identical in shape to Classwork_Insert, written to Assignment.
		ContentValues initialValues = new ContentValues();
		initialValues.put(ASSIGN_Subject, Subject);
		initialValues.put(ASSIGN_Description, Description);
		initialValues.put(ASSIGN_Upload_By, Upload_By);
		initialValues.put(ASSIGN_Uploaded_On, Uploaded_On);
		initialValues.put(ASSIGN_Submission_Date, Submission_Date);
		return db.insert(DATABASE_TABLE_ASSIGNMENT, null, initialValues);
	}
	//---deletes all rows---
	public void Assignment_Delete() {
		db.delete(DATABASE_TABLE_ASSIGNMENT, null, null);
	}
	//---retrieves all rows---
	public Cursor Assignment_Get() {
		// Indices match Classwork_Get and Homework_Get.
		String[] allItems = new String[] {ASSIGN_Subject,ASSIGN_Description,ASSIGN_Upload_By,ASSIGN_Uploaded_On,ASSIGN_Submission_Date};
		return db.query(DATABASE_TABLE_ASSIGNMENT, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_REMARKS
	public long Remarks_Insert(String Description,String Upload_By,String Uploaded_On)
	{
		// Only three columns; a null in any of them makes insert return -1.
		ContentValues initialValues = new ContentValues();
		initialValues.put(REM_Description, Description);
		initialValues.put(REM_Upload_By, Upload_By);
		initialValues.put(REM_Uploaded_On, Uploaded_On);
		return db.insert(DATABASE_TABLE_REMARKS, null, initialValues);
	}
	//---deletes all rows---
	public void Remarks_Delete() {
		db.delete(DATABASE_TABLE_REMARKS, null, null);
	}
	//---retrieves all rows---
	public Cursor Remarks_Get() {
		String[] allItems = new String[] {REM_Description,REM_Upload_By,REM_Uploaded_On};
		return db.query(DATABASE_TABLE_REMARKS, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_EXAMS
	public long Exams_Insert(String Exam)
	{
		// Each call adds one exam name. Nothing here prevents duplicates, so two calls with the
		// same name leave two rows.
		ContentValues initialValues = new ContentValues();
		initialValues.put(EX_Exam, Exam);
		return db.insert(DATABASE_TABLE_EXAMS, null, initialValues);
	}
	//---deletes all rows---
	public void Exams_Delete() {
		db.delete(DATABASE_TABLE_EXAMS, null, null);
	}
	//---retrieves all rows---
	public Cursor Exams_Get() {
		// Returns every exam name; duplicates appear as separate rows.
		String[] allItems = new String[] {EX_Exam};
		return db.query(DATABASE_TABLE_EXAMS, allItems, null,null, null, null, null);
	}
	//DATABASE_TABLE_SYLLABUS
	public long Syllabus_Insert(String Sr_No,String Subject,String Description,String Uploaded_On,String Exam)
	{
		// Sr_No goes into an Integer column, so numeric text is stored as an integer. Exam ties
		// the row to one exam for later filtering.
		ContentValues initialValues = new ContentValues();
		initialValues.put(SYLL_Sr_No, Sr_No);
		initialValues.put(SYLL_Subject, Subject);
		initialValues.put(SYLL_Description, Description);
		initialValues.put(SYLL_Uploaded_On, Uploaded_On);
		initialValues.put(SYLL_Exam, Exam);
		return db.insert(DATABASE_TABLE_SYLLABUS, null, initialValues);
	}
	//---deletes the rows of the given exam---
	public void Syllabus_Delete(String sort[])
	{
		// sort must hold exactly one value, bound to the single placeholder. For example {"Term
		// 1"} deletes only rows whose Exam equals "Term 1". Text equality uses SQLite's default
		// binary collation, so case must match.
		db.delete(DATABASE_TABLE_SYLLABUS, "Exam=?", sort);
	}
	//---retrieves the rows of the given exam---
	public Cursor Syllabus_Get(String sort[])
	{
		// Exam is left out of the projection because the filter already fixes it; indices are 0
		// Sr_No, 1 Subject, 2 Description, 3 Uploaded_On.
		String[] allItems = new String[] {SYLL_Sr_No,SYLL_Subject,SYLL_Description,SYLL_Uploaded_On};
		return db.query(DATABASE_TABLE_SYLLABUS, allItems, "Exam=?",sort, null, null, null);
	}
	
	//DATABASE_TABLE_EXAMTIMETABLE
	public long Examtimetable_Insert(String Date,String Day,String Subject,String Timing,String Duration,String Exam)
	{
		// Six values, the last being the exam name that Examtimetable_Get and Examtimetable_Delete
		// match against.
		ContentValues initialValues = new ContentValues();
		initialValues.put(EXTT_Date, Date);
		initialValues.put(EXTT_Day, Day);
		initialValues.put(EXTT_Subject, Subject);
		initialValues.put(EXTT_Timing, Timing);
		initialValues.put(EXTT_Duration, Duration);
		initialValues.put(EXTT_Exam, Exam);
		return db.insert(DATABASE_TABLE_EXAMTIMETABLE, null, initialValues);
	}
	//---deletes the rows of the given exam---
	public void Examtimetable_Delete(String sort[])
	{
		// Removes only the rows of the one exam named in sort, leaving other exams' timetables in
		// place.
		db.delete(DATABASE_TABLE_EXAMTIMETABLE, "Exam=?", sort);
	}
	//---retrieves the rows of the given exam---
	public Cursor Examtimetable_Get(String sort[]) 
	{
		// Returns the five schedule columns for one exam; Exam itself is not among them.
		String[] allItems = new String[] {EXTT_Date,EXTT_Day,EXTT_Subject,EXTT_Timing,EXTT_Duration};
		return db.query(DATABASE_TABLE_EXAMTIMETABLE, allItems, "Exam=?",sort, null,null, null);
	}
	
	//DATABASE_TABLE_RESULTS
	public long Results_Insert(String Subject,String Marksobtained,String Totalmarks,String Exam)
	{
		// Marks are inserted as given, as text; the Exam value groups the row under one exam.
		ContentValues initialValues = new ContentValues();
		initialValues.put(RES_Subject, Subject);
		initialValues.put(RES_Marksobtained, Marksobtained);
		initialValues.put(RES_Totalmarks, Totalmarks);
		initialValues.put(RES_Exam, Exam);
		return db.insert(DATABASE_TABLE_RESULTS, null, initialValues);
	}
	//---deletes the rows of the given exam---
	public void Results_Delete(String sort[])
	{
		// Same one-placeholder rule as Syllabus_Delete: sort carries one exam name, and only that
		// exam's results go.
		db.delete(DATABASE_TABLE_RESULTS, "Exam=?", sort);
	}
	//---retrieves the rows of the given exam---
	public Cursor Results_Get(String sort[]) {
		// Indices: 0 Subject, 1 Marks_Obtained, 2 Total_Marks; Exam is omitted because it is the
		// filter.
		String[] allItems = new String[] {RES_Subject,RES_Marksobtained,RES_Totalmarks};
		return db.query(DATABASE_TABLE_RESULTS, allItems, "Exam=?",sort, null, null, null);
	}
	//DATABASE_TABLE_LECTURE
	public long Lecture_Insert(String Sr_No,String Sub,String Timing,String Day)
	{
		// Day is the value Lecture_Get and Lecture_Delete later match, so it must be spelled the
		// same way at insert and at lookup.
		ContentValues initialValues = new ContentValues();
		initialValues. put(LEC_Sr_No,Sr_No);
		initialValues. put(LEC_Sub, Sub);
		initialValues.put(LEC_Timing, Timing);
		initialValues.put(LEC_Day, Day);
		return db.insert(DATABASE_TABLE_LECTURE, null, initialValues);
	}
	//---deletes the rows of the given day---
	public void Lecture_Delete(String sort[])
	{
		// sort holds one day value; only that day's rows are removed, so one day can be refreshed
		// without touching the rest of the week.
		db.delete(DATABASE_TABLE_LECTURE, "Day=?", sort);
	}
	//---retrieves the rows of the given day---
	public Cursor Lecture_Get(String sort[]) 
	{
		// Unlike the exam-filtered getters, Day is kept in the projection even though it equals
		// the filter value.
		String[] allItems = new String[] {LEC_Sr_No,LEC_Sub,LEC_Timing,LEC_Day};
		return db.query(DATABASE_TABLE_LECTURE, allItems,"Day=?",sort, null, null, null);
	}
	
	//DATABASE_TABLE_ATTENDANCE
	public long Attendance_Insert(String Date,String Status,String Lecture)
	{
		// Three text columns; Lecture names the session whose Status is recorded for the Date.
		ContentValues initialValues = new ContentValues();
		initialValues.put(ATT_Date, Date);
		initialValues.put(ATT_Status, Status);
		initialValues.put(ATT_Lecture, Lecture);
		return db.insert(DATABASE_TABLE_ATTENDANCE, null, initialValues);
	}
	//---deletes all rows---
	public void Attendance_Delete() 
	{
		db.delete(DATABASE_TABLE_ATTENDANCE, null, null);
	}
	//---retrieves all rows---
	public Cursor Attendance_Get() 
	{
		// Indices: 0 Date, 1 Status, 2 Lecture.
		String[] allItems = new String[] {ATT_Date,ATT_Status,ATT_Lecture};
		return db.query(DATABASE_TABLE_ATTENDANCE, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_FEES
	public long Fees_Insert(String Sr_No,String Payment_Date,String T_Amt,String D_Amt,String Amt_Recieved,String Status,String Payment_Mode)
	{
		// Seven values, each stored as text, including the amounts, so T_Amt, D_Amt and
		// Amt_Recieved must be parsed before any sum.
		ContentValues initialValues = new ContentValues();
		initialValues.put(FEES_Sr_No, Sr_No);
		initialValues.put(FEES_Payment_Date, Payment_Date);
		initialValues.put(FEES_T_Amt, T_Amt);
		initialValues.put(FEES_D_Amt, D_Amt);
		initialValues.put(FEES_Amt_Recieved, Amt_Recieved);
		initialValues.put(FEES_Status, Status);
		initialValues.put(FEES_Payment_Mode, Payment_Mode);
		return db.insert(DATABASE_TABLE_FEES, null, initialValues);
	}
	//---deletes all rows---
	public void Fees_Delete() 
	{
		db.delete(DATABASE_TABLE_FEES, null, null);
	}
	//---retrieves all rows---
	public Cursor Fees_Get() 
	{
		// Indices run 0 to 6 in the order Sr_No, Payment_Date, T_Amt, D_Amt, Amt_Recieved, Status,
		// Payment_Mode.
		String[] allItems = new String[] {FEES_Sr_No,FEES_Payment_Date,FEES_T_Amt,FEES_D_Amt,FEES_Amt_Recieved,FEES_Status,FEES_Payment_Mode};
		return db.query(DATABASE_TABLE_FEES, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_BUSROUTE
	public long Bus_Insert(String Title,String Path)
	{
		// Stores a title with a Path string; only the string is kept, not any content it refers
		// to.
		ContentValues initialValues = new ContentValues();
		initialValues.put(BUS_Title, Title);
		initialValues.put(BUS_Path, Path);
		return db.insert(DATABASE_TABLE_BUSROUTE, null, initialValues);
	}
	//---deletes all rows---
	public void Bus_Delete() 
	{
		db.delete(DATABASE_TABLE_BUSROUTE, null, null);
	}
	//---retrieves all rows---
	public Cursor Bus_Get() 
	{
		String[] allItems = new String[] {BUS_Title,BUS_Path};
		return db.query(DATABASE_TABLE_BUSROUTE, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_MEALCALENDAR
	public long Meal_Insert(String Month,String Path)
	{
		// Same two-column shape as Bus_Insert, keyed by Month instead of Title.
		ContentValues initialValues = new ContentValues();
		initialValues.put(MEAL_Month, Month);
		initialValues.put(MEAL_Path, Path);
		return db.insert(DATABASE_TABLE_MEALCALENDAR, null, initialValues);
	}
	//---deletes all rows---
	public void Meal_Delete() 
	{
		db.delete(DATABASE_TABLE_MEALCALENDAR, null, null);
	}
	//---retrieves all rows---
	public Cursor Meal_Get() 
	{
		String[] allItems = new String[] {MEAL_Month,MEAL_Path};
		return db.query(DATABASE_TABLE_MEALCALENDAR, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_HOLIDAY
	public long Holiday_Insert(String Date,String Holiday)
	{
		// One row per given date and holiday name; repeated dates are stored as separate rows.
		ContentValues initialValues = new ContentValues();
		initialValues.put(HOL_Date, Date);
		initialValues.put(HOL_Holiday, Holiday);	
		return db.insert(DATABASE_TABLE_HOLIDAY, null, initialValues);
	}
	//---deletes all rows---
	public void Holiday_Delete() 
	{
		db.delete(DATABASE_TABLE_HOLIDAY, null, null);
	}
	//---retrieves all rows---
	public Cursor Holiday_Get() 
	{
		String[] allItems = new String[] {HOL_Date,HOL_Holiday};
		return db.query(DATABASE_TABLE_HOLIDAY, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_LECTUREDAYWISE
	public long LectureDaywise_Insert(String Sr_No,String Lecture,String Lect_Date,String Day,String Timing,String Remarks,String Faculty)
	{
		// Seven values. Lect_Date is the grouping key used by both LectureDaywise getters.
		ContentValues initialValues = new ContentValues();
		initialValues. put(LECDD_Sr_No,Sr_No);
		initialValues. put(LECDD_Lecture, Lecture);
		initialValues.put(LECDD_Date, Lect_Date);
		initialValues.put(LECDD_Day, Day);
		initialValues.put(LECDD_Timing, Timing);
		initialValues.put(LECDD_Remarks, Remarks);
		initialValues.put(LECDD_Faculty, Faculty);	
		return db.insert(DATABASE_TABLE_LECTUREDAYWISE, null, initialValues);
	}
	//---deletes all rows---
	public void LectureDaywise_Delete() 
	{
		// Unlike the getter, deletion is not filtered; every date's rows go at once.
		db.delete(DATABASE_TABLE_LECTUREDAYWISE, null, null);
	}
	//---retrieves the rows of the given lecture date---
	public Cursor LectureDaywise_Get(String sort[]) 
	{
		// Indices 0 to 6: Sr_No, Lecture, Lect_Date, Day, Timing, Remarks, Faculty.
		String[] allItems = new String[] {LECDD_Sr_No,LECDD_Lecture,LECDD_Date,LECDD_Day,LECDD_Timing,LECDD_Remarks,LECDD_Faculty};
		// sort holds one Lect_Date value, and only rows on that date are returned.
		return db.query(DATABASE_TABLE_LECTUREDAYWISE, allItems, "Lect_Date=?",sort, null, null, null);
	}
	//---retrieves the distinct lecture dates---
	public Cursor LectureDaywise_GetDistinct() 
	{
		// Projects only Lect_Date, so the cursor has one column at index 0.
		String[] allItems = new String[] {LECDD_Date};
		// Distinct plus group by Lect_Date yields one row per date. For example, stored dates
		// "01-02", "01-02", "03-02" give two rows. With no order by, their order is whatever
		// SQLite produces.
		return db.query(true,DATABASE_TABLE_LECTUREDAYWISE, allItems, null,null, LECDD_Date, null, null,null);
	}
	
	//DATABASE_TABLE_GALLERY
	public long Gallery_Insert(String Sr_No,String Date,String Title,String Image)
	{			
		// Image is stored as given, as text, in a not null column.
		ContentValues initialValues = new ContentValues();
		initialValues. put(GALLERY_Sr_No,Sr_No);
		initialValues. put(GALLERY_Date, Date);
		initialValues.put(GALLERY_Title, Title);
		initialValues.put(GALLERY_Image, Image);
		return db.insert(DATABASE_TABLE_GALLERY, null, initialValues);
	}
	//---deletes all rows---
	public void Gallery_Delete() 
	{
		db.delete(DATABASE_TABLE_GALLERY, null, null);
	}
	//---retrieves all rows---
	public Cursor Gallery_Get() 
	{
		String[] allItems = new String[] {GALLERY_Sr_No,GALLERY_Date,GALLERY_Title,GALLERY_Image};
		return db.query(DATABASE_TABLE_GALLERY, allItems, null,null, null,null, null);
	}
	
	
	//DATABASE_TABLE_VIEWSUGGESTION
	public long Viewsuggestion_Insert(String Subject,String Description,String Upload_By,String Uploaded_On,String Grno,String Rollno,String Std,String Batch,String Id,String Status)
	{
		// Ten values in create-statement order. Id and Status are plain text with no uniqueness,
		// so the same Id can be inserted twice.
		ContentValues initialValues = new ContentValues();
		initialValues. put(SUG_Subject,Subject);
		initialValues. put(SUG_Description, Description);
		initialValues.put(SUG_Upload_By, Upload_By);
		initialValues.put(SUG_Uploaded_On, Uploaded_On);
		initialValues.put(SUG_Grno, Grno);
		initialValues.put(SUG_Rollno, Rollno);
		initialValues.put(SUG_Std, Std);
		initialValues.put(SUG_Batch, Batch);
		initialValues.put(SUG_Id, Id);
		initialValues.put(SUG_Status, Status);	
		return db.insert(DATABASE_TABLE_VIEWSUGGESTION, null, initialValues);
	}
	//---deletes all rows---
	public void Viewsuggestion_Delete() 
	{
		db.delete(DATABASE_TABLE_VIEWSUGGESTION, null, null);
	}
	//---retrieves all rows---
	public Cursor Viewsuggestion_Get() 
	{
		// Cursor indices follow the create order, from 0 Subject to 9 Status.
		String[] allItems = new String[] {SUG_Subject,SUG_Description,SUG_Upload_By,SUG_Uploaded_On,SUG_Grno,SUG_Rollno,SUG_Std,SUG_Batch,SUG_Id,SUG_Status};
		return db.query(DATABASE_TABLE_VIEWSUGGESTION, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_FAC_ATTENDANCE
	public long Fac_Attendance_Insert(String Date,String Status)
	{
		// Two columns only: the date and its status.
		ContentValues initialValues = new ContentValues();
		initialValues.put(FAC_ATT_Date, Date);
		initialValues.put(FAC_ATT_Status, Status);
		return db.insert(DATABASE_TABLE_FAC_ATTENDANCE, null, initialValues);
	}
	//---deletes all rows---
	public void Fac_Attendance_Delete() 
	{
		db.delete(DATABASE_TABLE_FAC_ATTENDANCE, null, null);
	}
	//---retrieves all rows---
	public Cursor Fac_Attendance_Get() 
	{
		String[] allItems = new String[] {FAC_ATT_Date,FAC_ATT_Status};
		return db.query(DATABASE_TABLE_FAC_ATTENDANCE, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_EMERGENCY
	public long Emergency_Insert(String Sr_No,String Date,String Title,String Desc,String Upload_By)
	{
		// Same five columns and shape as Notice_Insert but stored in the separate Emergency table,
		// so clearing one leaves the other.
		ContentValues initialValues = new ContentValues();
		initialValues.put(EMER_Sr_No, Sr_No);
		initialValues.put(EMER_Date, Date);
		initialValues.put(EMER_Title, Title);
		initialValues.put(EMER_Desc, Desc);
		initialValues.put(EMER_Upload_By, Upload_By);
		return db.insert(DATABASE_TABLE_EMERGENCY, null, initialValues);
	}
	//---deletes all rows---
	public void Emergency_Delete() 
	{
		db.delete(DATABASE_TABLE_EMERGENCY, null, null);
	}
	//---retrieves all rows---
	public Cursor Emergency_Get() 
	{
		String[] allItems = new String[] {EMER_Sr_No,EMER_Date,EMER_Title,EMER_Desc,EMER_Upload_By};
		return db.query(DATABASE_TABLE_EMERGENCY, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_NOTES
	public long Notes_Insert(String Title,String Path)
	{
		// Title and Path pair, the same shape as Bus and Meal.
		ContentValues initialValues = new ContentValues();
		initialValues.put(NOTES_Title, Title);
		initialValues.put(NOTES_Path, Path);
		return db.insert(DATABASE_TABLE_NOTES, null, initialValues);
	}
	//---deletes all rows---
	public void Notes_Delete() 
	{
		db.delete(DATABASE_TABLE_NOTES, null, null);
	}
	//---retrieves all rows---
	public Cursor Notes_Get() 
	{
		String[] allItems = new String[] {NOTES_Title,NOTES_Path};
		return db.query(DATABASE_TABLE_NOTES, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_LECTUREFACULTY
	public long LectureFaculty_Insert(String Sr_No,String Stan,String Batch,String Lecture,String Lecture_Date,String Day,String Timing,String Remarks,String Marked,String From,String To)
	{
		// The Stan argument goes into the Std column. The order of the put calls differs from the
		// parameter order, which has no effect because ContentValues is keyed by column name.
		ContentValues initialValues = new ContentValues();
		initialValues. put(LECFAC_Sr_No,Sr_No);
		initialValues. put(LECFAC_Lecture, Lecture);
		initialValues. put(LECFAC_Batch, Batch);
		initialValues. put(LECFAC_Std, Stan);
		initialValues.put(LECFAC_Date, Lecture_Date);
		initialValues.put(LECFAC_Day, Day);
		initialValues.put(LECFAC_Timing, Timing);
		initialValues.put(LECFAC_Remarks, Remarks);
		initialValues.put(LECFAC_Marked, Marked);
		initialValues.put(LECFAC_From, From);
		initialValues.put(LECFAC_To, To);
		return db.insert(DATABASE_TABLE_LECTUREFACULTY, null, initialValues);
	}
	//---deletes all rows---
	public void LectureFaculty_Delete() 
	{
		db.delete(DATABASE_TABLE_LECTUREFACULTY, null, null);
	}
	//---retrieves the rows of the given lecture date---
	public Cursor LectureFaculty_Get(String sort[]) 
	{
		// Projection order, not insert order, fixes the indices: 0 Sr_No, 1 Std, 2 Batch, 3
		// Lecture, 4 Lect_Date, through 10 To_T.
		String[] allItems = new String[] {LECFAC_Sr_No,LECFAC_Std,LECFAC_Batch,LECFAC_Lecture,LECFAC_Date,LECFAC_Day,LECFAC_Timing,LECFAC_Remarks,LECFAC_Marked,LECFAC_From,LECFAC_To};
		// sort carries one Lect_Date value to select that date's rows.
		return db.query(DATABASE_TABLE_LECTUREFACULTY, allItems, "Lect_Date=?",sort, null, null, null);
	}
	//---retrieves the distinct lecture dates---
	public Cursor LectureFaculty_GetDistinct() 
	{
		String[] allItems = new String[] {LECFAC_Date};
		// One row per distinct Lect_Date, built the same way as LectureDaywise_GetDistinct.
		return db.query(true,DATABASE_TABLE_LECTUREFACULTY, allItems, null,null, LECFAC_Date, null, null,null);
	}
	//DATABASE_TABLE_TESTSCHEDULE
	public long TestSchedule_Insert(String Date,String Day,String Subject,String Timing,String Duration,
									String MonthName,String Syllabus,String TotalMarks)
	{
		// Eight values. MonthName groups the row for TestSchedule_Get and TestSchedule_Delete.
		ContentValues initialValues = new ContentValues();
		initialValues.put(TEST_Date, Date);
		initialValues.put(TEST_Day, Day);
		initialValues.put(TEST_Subject, Subject);
		initialValues.put(TEST_Timing, Timing);
		initialValues.put(TEST_Duration, Duration);
		initialValues.put(TEST_MonthName, MonthName);
		initialValues.put(TEST_Syllabus, Syllabus);
		initialValues.put(TEST_TotalMarks, TotalMarks);
		return db.insert(DATABASE_TABLE_TESTSCHEDULE, null, initialValues);
	}
	//---deletes the rows of the given month---
	public void TestSchedule_Delete(String sort[])
	{
		// sort holds one month name, and only that month's schedule is removed.
		db.delete(DATABASE_TABLE_TESTSCHEDULE, "MonthName=?", sort);
	}
	//---retrieves the rows of the given month---
	public Cursor TestSchedule_Get(String sort[]) 
	{
		// Unlike most filtered getters, the filter column MonthName stays in the projection, at
		// index 5.
		String[] allItems = new String[] {TEST_Date,TEST_Day,TEST_Subject,TEST_Timing,TEST_Duration,TEST_MonthName,TEST_Syllabus,TEST_TotalMarks};
		return db.query(DATABASE_TABLE_TESTSCHEDULE, allItems, "MonthName=?",sort, null, null, null);
	}
	//DATABASE_TABLE_TESTRESULTS
	public long TestResults_Insert(String Subject,String Marksobtained,String Totalmarks,
								   String Date,String Remarks,String Attendance,String MonthName)
	{
		// Seven values. MonthName ties the result to a month for TestResults_Get and
		// TestResults_Delete.
		ContentValues initialValues = new ContentValues();
		initialValues.put(TESTRES_Subject, Subject);
		initialValues.put(TESTRES_Marksobtained, Marksobtained);
		initialValues.put(TESTRES_Totalmarks, Totalmarks);
		initialValues.put(TESTRES_Date, Date);
		initialValues.put(TESTRES_Remarks, Remarks);
		initialValues.put(TESTRES_Attendance, Attendance);
		initialValues.put(TESTRES_MonthName, MonthName);
		return db.insert(DATABASE_TABLE_TESTRESULTS, null, initialValues);
	}
	//---deletes the rows of the given month---
	public void TestResults_Delete(String sort[])
	{
		// Deletes only the one month named in sort.
		db.delete(DATABASE_TABLE_TESTRESULTS, "MonthName=?", sort);
	}
	//---retrieves the rows of the given month---
	public Cursor TestResults_Get(String sort[]) {
		// Six columns; MonthName is omitted because the filter already fixes it.
		String[] allItems = new String[] {TESTRES_Subject,TESTRES_Marksobtained,TESTRES_Totalmarks,TESTRES_Date,TESTRES_Remarks,TESTRES_Attendance};
		return db.query(DATABASE_TABLE_TESTRESULTS, allItems, "MonthName=?",sort, null, null, null);
	}
	
	//DATABASE_TABLE_TESTATTENDANCE
	public long TestAttendance_Insert(String Subject,String Date,String Remarks,String Attendance,
								   String MonthName)
	{
		// MonthName is stored, but neither TestAttendance_Delete nor TestAttendance_Get filters on
		// it.
		ContentValues initialValues = new ContentValues();
		initialValues.put(TESTATT_Subject, Subject);
		initialValues.put(TESTATT_Date, Date);
		initialValues.put(TESTATT_Remarks, Remarks);
		initialValues.put(TESTATT_Attendance, Attendance);
		initialValues.put(TESTATT_MonthName, MonthName);
		return db.insert(DATABASE_TABLE_TESTATTENDANCE, null, initialValues);
	}
	//---deletes all rows---
	public void TestAttendance_Delete()
	{
		// Clears every month's attendance rows at once.
		db.delete(DATABASE_TABLE_TESTATTENDANCE, null, null);
	}
	//---retrieves all rows---
	public Cursor TestAttendance_Get() {
		// All rows of every month, with MonthName at index 4 so callers can tell months apart.
		String[] allItems = new String[] {TESTATT_Subject,TESTATT_Date,TESTATT_Remarks,TESTATT_Attendance,TESTATT_MonthName};
		return db.query(DATABASE_TABLE_TESTATTENDANCE, allItems, null,null, null, null, null);
	}
	
	//DATABASE_TABLE_TESTMONTH
	public long TestMonth_Insert(String Month_Name)
	{
		// The column name is written as a literal and must stay equal to the Month_Name in
		// TESTMONTH_CREATE.
		ContentValues initialValues = new ContentValues();
		initialValues.put("Month_Name", Month_Name);
		return db.insert(DATABASE_TABLE_TESTMONTH, null, initialValues);
	}
	/**
	 * Removes every stored month name.
	 */
	public void TestMonth_Delete() {
		db.delete(DATABASE_TABLE_TESTMONTH, null, null);
	}
	/**
	 * Returns every month name as a one-column cursor; no order by, so the order is whatever
	 * SQLite scans.
	 */
	public Cursor TestMonth_Get() {
		return db.query(DATABASE_TABLE_TESTMONTH, new String[] {"Month_Name"}, null,null, null, null, null);
	}

	//DATABASE_TABLE_FAC_PUNCH: the faculty's own In/Out punches
	public long Fac_Punch_Insert(String Date, String TimeLog)
	{
		// Both keys are literals matching FAC_PUNCH_CREATE; a null argument violates not null and
		// insert returns -1.
		ContentValues initialValues = new ContentValues();
		initialValues.put("Date", Date);
		initialValues.put("TimeLog", TimeLog);
		return db.insert(DATABASE_TABLE_FAC_PUNCH, null, initialValues);
	}
	/**
	 * Removes every punch row, for all dates.
	 */
	public void Fac_Punch_Delete() {
		db.delete(DATABASE_TABLE_FAC_PUNCH, null, null);
	}
	/**
	 * Returns every punch, with index 0 Date and index 1 TimeLog.
	 */
	public Cursor Fac_Punch_Get() {
		return db.query(DATABASE_TABLE_FAC_PUNCH, new String[] {"Date", "TimeLog"}, null,null, null, null, null);
	}
}
