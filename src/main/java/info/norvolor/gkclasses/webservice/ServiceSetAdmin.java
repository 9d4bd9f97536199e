/*
 * Calls a SOAP 1.1 web service on behalf of an admin client: each public JSON method wraps one
 * remote operation, packs its string arguments into a request element as named text properties,
 * posts the envelope over HTTP and returns the single string in the reply body. The last argument
 * of every such method is the operation name, and it is used twice: as the request element's name
 * and as the suffix of the SOAPAction header. The methods never call one another; the one piece of
 * shared state is the static responseJSON, which each successful call overwrites. main drives
 * every operation once and checks after each that the stored reply parses as a JSON object. Any
 * exception during a call is printed and becomes a null return.
 */
package info.norvolor.gkclasses.webservice;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Instances hold only the three endpoint strings, so creating one per call, as main does, is
 * cheap. A method's result depends only on its arguments, the endpoint and the service's reply.
 */
public class ServiceSetAdmin {
	/**
	 * Namespace of every request element. With the envelope's dotNet flag set, the child
	 * properties are written in this namespace as well, which is how ASP.NET-style services match
	 * parameter elements.
	 */
	final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Computed once per instance, when the object is built. If the system property
	 * gkclasses.server is set to a base such as X, the endpoint becomes X/admin.asmx; if it is not
	 * set, the built-in base is used. Setting the property between two constructions makes the
	 * later instance post to the new server.
	 */
	final String URL = System.getProperty("gkclasses.server", "https://webservice.example") + "/admin.asmx";
	/**
	 * Prefix of the SOAPAction header. Each method appends its operation name, so the header and
	 * the body element always name the same operation.
	 */
	final String SOAP_ACTION = "http://tempuri.org/";
	// last response received, shared by all calls
	private static String responseJSON;
	
	/**
	 * Runs every operation once in sequence, each through a new instance, so the server property
	 * is read again before each call. Each argument is the parameter's own name written as a
	 * string, and the last argument names the operation. After each call main only tests whether
	 * the shared responseJSON parses as a JSON object. The parsed object is discarded, and a
	 * failed parse prints a stack trace and moves on to the next call.
	 */
	public static void main(String[] args) {
		// The return value is ignored; the check below reads the static field instead. Because a
		// failed call returns null without touching the field, the next check would see the
		// previous successful reply.
		new ServiceSetAdmin().JSONGENERATEOTPBYROLE("Mobile","orgname","uid","Role","GenerateOTPByRole");
		try {
		    // Parsing is the whole test. org.json throws JSONException when the text is not a
		    // single JSON object, for example an array or a bare word. responseJSON stays null
		    // until some call succeeds, which is why the catch also names NullPointerException.
		    new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		// GetMedium takes only UID, so this is the smallest request in the run: one child element
		// inside the operation element.
		new ServiceSetAdmin().JSONGETMEDIUM("UID", "GetMedium");
		try {
		new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// From here on, each check parses whatever the most recent successful call stored. If
		// GetStd failed here, the text tested would still be the GetMedium reply.
		new ServiceSetAdmin().JSONGETSTD("UID","B_Code","GetStd");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// No call in main uses an earlier call's result, so reordering these calls does not change
		// what any single request contains.
		new ServiceSetAdmin().JSONINSERTFACINOUT("Lect_ID","In","Out","InsertFacInOut");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONGETDIV("UID","B_Code","GetDiv");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONGETBATCH("UID","B_Code","GetBatch");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONGETSUBJECTS("UID","B_Code","GetSubjects");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONGETUSERDATA("UID","Username","Role","GetUserData");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}

		// Nine arguments: eight field values, then the operation name. The method puts Type ahead
		// of UID in the request body no matter what order the arguments come in.
		new ServiceSetAdmin().JSONINSERTTOD("UID","B_Code","B_Name","Type","Medium","Org_name","Thought","UploadedBy","InsertTOD");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// InsertNotice and the InsertCircularNew call below pass the same eleven fields in the
		// same order and differ only in the operation name.
		new ServiceSetAdmin().JSONINSERTNOTICE("B_Code","Std_ID","Std","Batch_ID","Batch","Circular_For","Title","Description","UploadedBy","Uploaded_By_Id","Role","InsertNotice");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONINSERTCIRCULARNEW("B_Code","Std_ID","Std","Batch_ID","Batch","Circular_For","Title","Description","UploadedBy","Uploaded_By_Id","Role","InsertCircularNew");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
				
		// Eight values for InsertHolidayNew. Unlike the older InsertHoliday call further down,
		// this one carries standard and batch identifiers rather than UID, type, medium and
		// organisation fields.
		new ServiceSetAdmin().JSONINSERTHOLIDAYNEW("B_Code","Std_ID","Std","Batch_ID","Batch","Date","Holiday","Uploaded_By_Id","InsertHolidayNew");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONGETSUGGESTION("UID","B_Code","GetSuggestions");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// Fourteen arguments: thirteen fields, then the operation name. The last field,
		// suggestionid, is what separates this request from the InsertRemarks request below.
		new ServiceSetAdmin().JSONSUGGESTIONREPLY("B_Code","Std_ID","Std","Batch_ID","Batch","ID","Student_Id","Name","Remarks","UploadedBy","Uploaded_By_Id","Role","suggestionid","SuggestionReply");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// The operation name is passed as Shareimage with that exact casing, and it is sent
		// verbatim in both the body element and the action header.
		new ServiceSetAdmin().JSONSHAREIMAGE("B_Code","Std_ID","Batch_ID","Title","Image","Imagename","UploadedBy","Uploaded_By_Id","Role","Shareimage");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONSEARCHSTUDENT("B_Code","Std_ID","Batch_ID","criteria","value","SearchStudent");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONINSERTREMARKS("B_Code","Std_ID","Std","Batch_ID","Batch","ID","Student_Id","Name","Remarks","UploadedBy","Uploaded_By_Id","Role","InsertRemarks");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// The operation sent is InsertLectureNew even though the method is called
		// JSONINSERTLECTURE; only the last argument decides which remote operation runs.
		new ServiceSetAdmin().JSONINSERTLECTURE("B_Code","Std_ID","Std","Batch_ID","Batch","Sub_ID","Sub_Name","Fac_ID","Fac_Name","Date","From_Time","To_Time","Remarks","Uploaded_By_Id","InsertLectureNew");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// Sixteen arguments. The fifteenth fills the Attatchment element, and the sixteenth is the
		// operation name.
		new ServiceSetAdmin().JSONINSERTDAILY("UploadType","B_Code","B_Name","Std_ID","Std","Batch_ID","Batch","Sub_ID","Sub_Name","Desc","Submission_On","UploadedBy","Uploaded_By_Id","Role", "Attatchment", "InsertDaily");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// InsertHoliday takes ten fields. Its method, like the other Insert methods that take
		// Type, sends Type first in the body.
		new ServiceSetAdmin().JSONINSERTHOLIDAY("UID","B_Code","B_Name","Type","Medium","Org_name","Batch","Date","Holiday","UploadedBy","InsertHoliday");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONGETFEESREPORT("UID","B_Code","Type","Medium","OverallFeesReport");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONGETSTUDENTDETAILS("Sr_No","StudentDetails");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// The method sends this value under the element name Id, whatever the argument is called
		// here.
		new ServiceSetAdmin().JSONATTENDANCEGRAPH("ID","AttendanceGraph");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// Nine filter values for GetLastseen. Inside the method, Batch is sent before Std and Div,
		// not in argument order.
		new ServiceSetAdmin().JSONGETLASTSEEN("Type","UID","B_Code","Medium","Std","Div","Batch","rollno","grno","GetLastseen");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		

		new ServiceSetAdmin().JSONINSERTCIRCULAR("UID","B_Code","B_Name","Type","Medium","Org_name","Circular_For","Title","Description","UploadedBy","InsertCircular");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		
		new ServiceSetAdmin().JSONGETORGDETAILS("UID","GetOrgDetails");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// Uploadimg receives a file name and the file content, both as text elements.
		new ServiceSetAdmin().JSONUPLOADIMAGE("Filename","Fileimage","Uploadimg");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONGETFACULTYATTENDANCE("UID","B_Code","Medium","FAC_ID","Status","FacAttendance");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONFACULTYATTENDANCEGRAPH("UID","B_Code","Medium","FAC_ID","FacAttendanceGraph");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}		

		new ServiceSetAdmin().JSONGETADMIN("UID","B_Code","GetAdminList");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		new ServiceSetAdmin().JSONFACULTYCHATS("UID","B_Code","Medium","FAC_ID","ADMIN_ID","FacultyChats");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		// Thirteen message fields; the method places Type first and sends the rest in argument
		// order.
		new ServiceSetAdmin().JSONINSERTCHAT("UID","B_Code","B_Name","Type","Medium","Org_name","Sender_Role","Sender_ID","Sender_Name","Reciever_Role","Reciever_ID","Reciever_Name","Message","InsertMessage");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		new ServiceSetAdmin().JSONGETFACULTY("UID","B_Code","GetFacultyList");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		new ServiceSetAdmin().JSONFACULTYLEAVE("UID","B_Code","B_Name","Type","Medium","Org_name","FAC_ID","Name","From","To","LeaveReason","InsertFacultyleave");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		new ServiceSetAdmin().JSONGETFACULTYLEAVE("UID","B_Code","FAC_ID","GetFacLeave");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		new ServiceSetAdmin().JSONFACULTYLEAVELIST("UID","B_Code","FAC_ID","Status","FacultyLeaveList");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		// The operation name Facultyleaveaction is passed with that exact casing.
		new ServiceSetAdmin().JSONLEAVEACTION("Sr_No","FAC_ID","Reverted_By","Remarks","Status","Facultyleaveaction");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		new ServiceSetAdmin().JSONFACULTYDETAILS("UID","B_Code","FAC_ID","FacultyDetails");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		// FAC_ID comes first in this argument list, and the method also sends it first.
		new ServiceSetAdmin().JSONFACULTYLASTSEEN("FAC_ID","UID","B_Code","InsertLastseen");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		new ServiceSetAdmin().JSONGETEMERGENCY("UID","B_Code","Medium","For","ViewEmergencyCircular");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		new ServiceSetAdmin().JSONMSGCOUNT("UID","B_Code","ID","MsgCount");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}			
		new ServiceSetAdmin().JSONMARKMSGREAD("UID","B_Code","ID","MarkMsgAsRead");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		new ServiceSetAdmin().JSONFACULTYLECTURES("UID","B_Code","Facid","FacultyLectures");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		
		// ViewCircularNew is reached through JSONGETEMERGENCYNEW, whose method name differs from
		// the operation it calls.
		new ServiceSetAdmin().JSONGETEMERGENCYNEW("UID","B_Code","Type","Circular_For","Medium","Std","Div","Batch","ViewCircularNew");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}

		// This is the last check. After it main returns, and responseJSON keeps whatever the last
		// successful call stored.
		new ServiceSetAdmin().JSONGETBIOATTENDANCE("ID","Month","Year","BioAttendance");
		try {
			new	JSONObject(responseJSON);  
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends four string properties, Mobile, orgname, uid and Role, to the operation named by the
	 * last argument. Returns the reply text. If any step of the call fails, the trace is printed
	 * and the method returns null. The wire name here is lowercase "uid", while most other
	 * operations use "UID". Wire names have to match the service's parameter names character for
	 * character.
	 */
	public String JSONGENERATEOTPBYROLE(String Mobile,String orgname,String uid,String Role,
			String GenerateOTPByRole) {
		// The request element takes the caller's operation name inside NAMESPACE; every property
		// added below becomes one of its child elements.
		SoapObject request = new SoapObject(NAMESPACE, GenerateOTPByRole);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		
		pinfo1.setName("Mobile");
		pinfo1.setValue(Mobile);
		pinfo1.setType(String.class);
		
		pinfo2.setName("orgname");
		pinfo2.setValue(orgname);
		pinfo2.setType(String.class);
		
		pinfo3.setName("uid");
		pinfo3.setValue(uid);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Role");
		pinfo4.setValue(Role);
		pinfo4.setType(String.class);
		
		// Children are written in the order they are added: Mobile, orgname, uid, Role. Here that
		// matches the order the objects were built.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		
		// A SOAP 1.1 envelope; the transport adds the SOAPAction header that this version relies
		// on.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet mode writes the parameters without per-element type attributes and in the
		// request's namespace, the form that ASP.NET-style services read. Every method in the
		// class sets it.
		envelope.dotNet = true;
		// The request element becomes the sole child of the envelope body.
		envelope.setOutputSoapObject(request);
		// A new transport is built for each call and aimed at the instance's URL. No method keeps
		// or reuses a connection object.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// The action header is SOAP_ACTION followed by the operation name. Since the body
			// element uses the same argument, the two cannot name different operations.
			androidHttpTransport.call(SOAP_ACTION + GenerateOTPByRole, envelope);
			// getResponse returns the first child of the reply body. The cast expects a simple
			// value, so a structured reply or a SOAP fault ends in an exception and the null
			// return below.
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			// Every successful reply is echoed to standard output after a fixed label, before it
			// is returned.
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			// A single handler covers I/O errors, XML parsing errors, SOAP faults and the cast
			// failure. Callers cannot tell these apart; they only see null, and the static field
			// keeps its earlier value.
			e.printStackTrace();
			return null;
		}
		// On success, the return value and the static field hold the same text.
		return responseJSON;
	}
	
	
	/**
	 * Calls the operation named by GetMedium with one property, UID. Its path matches every other
	 * method: element, properties, envelope, transport, call, cast. It returns the reply text, or
	 * null after printing the trace if anything fails.
	 */
	public String JSONGETMEDIUM(String UID,
			String GetMedium) {
		SoapObject request = new SoapObject(NAMESPACE, GetMedium);
		PropertyInfo pinfo1 = new PropertyInfo();
		// Both the Java parameter and the wire name are UID here. The element name comes from this
		// literal, not from the parameter.
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		request.addProperty(pinfo1);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// For example, with GetMedium as the name, both the body element and the action header
			// end in GetMedium.
			androidHttpTransport.call(SOAP_ACTION + GetMedium, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID and B_Code, in that order. The Java parameter is lowercase uid, but the wire name
	 * is "UID". On failure it returns null, as in JSONGENERATEOTPBYROLE.
	 */
	public String JSONGETSTD(String uid,String B_Code,String GetStd) {
		SoapObject request = new SoapObject(NAMESPACE, GetStd);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		
		// Only the value comes from the lowercase parameter; the element name is the literal
		// string.
		pinfo1.setName("UID");
		pinfo1.setValue(uid);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		// UID goes into the body ahead of B_Code.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		// Like every method here, it uses the endpoint computed when this instance was built, not
		// the current value of the system property.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + GetStd, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	
	/**
	 * Sends the same two properties as JSONGETSTD, UID then B_Code, to the operation named by the
	 * third argument. The wire names are literals, so renaming the Java parameters changes nothing
	 * on the wire. Returns the reply text, or null after a printed trace.
	 */
	public String JSONGETDIV(String uid,String B_Code,String GetDiv) {
		SoapObject request = new SoapObject(NAMESPACE, GetDiv);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(uid);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// The call blocks until the service replies or the transport gives up. This
			// constructor takes no timeout, so the library default applies.
			androidHttpTransport.call(SOAP_ACTION + GetDiv, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}		
	
	/**
	 * One of seven methods that send UID then B_Code; the others are JSONGETSTD, JSONGETDIV,
	 * JSONGETSUBJECTS, JSONGETSUGGESTION, JSONGETADMIN and JSONGETFACULTY. Apart from parameter
	 * names, they differ only in the operation named by the last argument.
	 */
	public String JSONGETBATCH(String uid,String B_Code,String GetBatch) {
		SoapObject request = new SoapObject(NAMESPACE, GetBatch);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(uid);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + GetBatch, envelope);
			// If the service answers with a complex element rather than one string, this cast
			// throws ClassCastException, and the catch below turns that into null.
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID, Username and Role, in that order, to the operation named by the last argument.
	 * The value for UID comes from the lowercase parameter uid. Returns the reply text, or null if
	 * any step fails.
	 */
	public String JSONGETUSERDATA(String uid,String Username,String Role,String GetUserData) {
		SoapObject request = new SoapObject(NAMESPACE, GetUserData);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(uid);
		pinfo1.setType(String.class);
		
		pinfo2.setName("Username");
		pinfo2.setValue(Username);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Role");
		pinfo3.setValue(Role);
		pinfo3.setType(String.class);
		
		// These adds follow build order, so the body reads UID, Username, Role.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + GetUserData, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends eight text fields to the operation named by InsertTOD. The objects are built in
	 * parameter order, but Type is added first, so the body reads Type, UID, B_Code, B_Name,
	 * Medium, Org_name, Thought, UploadedBy. Returns the reply text, or null after the trace.
	 */
	public String JSONINSERTTOD(String UID,String B_Code,String B_Name,String Type,String Medium,
			                    String Org_name,String Thought,String UploadedBy,String InsertTOD) {
		SoapObject request = new SoapObject(NAMESPACE, InsertTOD);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("B_Name");
		pinfo3.setValue(B_Name);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Type");
		pinfo4.setValue(Type);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Medium");
		pinfo5.setValue(Medium);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Org_name");
		pinfo6.setValue(Org_name);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Thought");
		pinfo7.setValue(Thought);
		pinfo7.setType(String.class);
		
		pinfo8.setName("UploadedBy");
		pinfo8.setValue(UploadedBy);
		pinfo8.setType(String.class);
		
		// Element order follows the addProperty calls, not the order the objects were built, so
		// moving this line moves Type within the request.
		request.addProperty(pinfo4);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
	
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertTOD, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends eleven fields to the operation named by InsertNotice. Role is set up before
	 * Uploaded_By_Id, but the adds go by object number, pinfo10 then pinfo11. So Uploaded_By_Id
	 * comes before Role in the body, as it does in the parameter list. Returns the reply text, or
	 * null if any step fails.
	 */
	public String JSONINSERTNOTICE(String B_Code,String Std_ID,String Std,String Batch_ID,String Batch,
            String Circular_For,String Title,String Description,String UploadedBy,String Uploaded_By_Id,String Role,String InsertNotice) {
		SoapObject request = new SoapObject(NAMESPACE, InsertNotice);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		PropertyInfo pinfo10 = new PropertyInfo();
		PropertyInfo pinfo11 = new PropertyInfo();
		
		
		pinfo1.setName("B_Code");
		pinfo1.setValue(B_Code);
		pinfo1.setType(String.class);
		
		pinfo2.setName("Std_ID");
		pinfo2.setValue(Std_ID);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Std");
		pinfo3.setValue(Std);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Batch_ID");
		pinfo4.setValue(Batch_ID);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Batch");
		pinfo5.setValue(Batch);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Circular_For");
		pinfo6.setValue(Circular_For);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Title");
		pinfo7.setValue(Title);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Description");
		pinfo8.setValue(Description);
		pinfo8.setType(String.class);
		
		pinfo9.setName("UploadedBy");
		pinfo9.setValue(UploadedBy);
		pinfo9.setType(String.class);
		
		// pinfo11 carries Role. Its place in the body is fixed by the add sequence below, not by
		// where this setup block sits.
		pinfo11.setName("Role");
		pinfo11.setValue(Role);
		pinfo11.setType(String.class);
		
		pinfo10.setName("Uploaded_By_Id");
		pinfo10.setValue(Uploaded_By_Id);
		pinfo10.setType(String.class);
		
		// The eleven adds run in numeric order, so the body runs from B_Code through Role.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		request.addProperty(pinfo10);
		request.addProperty(pinfo11);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertNotice, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	} 
	/**
	 * Sends exactly the same fields in the same order as JSONINSERTNOTICE; only the operation name
	 * differs. Keep the two in step if the shared field list changes, because nothing links them
	 * in code.
	 */
	public String JSONINSERTCIRCULARNEW(String B_Code,String Std_ID,String Std,String Batch_ID,String Batch,
            String Circular_For,String Title,String Description,String UploadedBy,String Uploaded_By_Id,String Role,String InsertCircularNew) {
		SoapObject request = new SoapObject(NAMESPACE, InsertCircularNew);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		PropertyInfo pinfo10 = new PropertyInfo();
		PropertyInfo pinfo11 = new PropertyInfo();
		
		
		pinfo1.setName("B_Code");
		pinfo1.setValue(B_Code);
		pinfo1.setType(String.class);
		
		pinfo2.setName("Std_ID");
		pinfo2.setValue(Std_ID);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Std");
		pinfo3.setValue(Std);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Batch_ID");
		pinfo4.setValue(Batch_ID);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Batch");
		pinfo5.setValue(Batch);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Circular_For");
		pinfo6.setValue(Circular_For);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Title");
		pinfo7.setValue(Title);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Description");
		pinfo8.setValue(Description);
		pinfo8.setType(String.class);
		
		pinfo9.setName("UploadedBy");
		pinfo9.setValue(UploadedBy);
		pinfo9.setType(String.class);
		
		// As in JSONINSERTNOTICE, Role sits in pinfo11 and is sent last, after Uploaded_By_Id.
		pinfo11.setName("Role");
		pinfo11.setValue(Role);
		pinfo11.setType(String.class);
		
		pinfo10.setName("Uploaded_By_Id");
		pinfo10.setValue(Uploaded_By_Id);
		pinfo10.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		request.addProperty(pinfo10);
		request.addProperty(pinfo11);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertCircularNew, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	} 
	
	
	/**
	 * Sends eight fields, built and added in the same order, so the body matches the parameter
	 * list: B_Code, Std_ID, Std, Batch_ID, Batch, Date, Holiday, Uploaded_By_Id. Date is plain
	 * text and is passed through as given; no date parsing or formatting happens here.
	 */
	public String JSONINSERTHOLIDAYNEW(String B_Code,String Std_ID,String Std,String Batch_ID,String Batch,
            String Date,String Holiday,String Uploaded_By_Id,String InsertHolidayNew) {
		SoapObject request = new SoapObject(NAMESPACE, InsertHolidayNew);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		
		pinfo1.setName("B_Code");
		pinfo1.setValue(B_Code);
		pinfo1.setType(String.class);
		
		pinfo2.setName("Std_ID");
		pinfo2.setValue(Std_ID);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Std");
		pinfo3.setValue(Std);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Batch_ID");
		pinfo4.setValue(Batch_ID);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Batch");
		pinfo5.setValue(Batch);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Date");
		pinfo6.setValue(Date);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Holiday");
		pinfo7.setValue(Holiday);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Uploaded_By_Id");
		pinfo8.setValue(Uploaded_By_Id);
		pinfo8.setType(String.class);
		
		// Numeric add order, so Date reaches the service as the sixth child and Holiday as the
		// seventh.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertHolidayNew, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	} 
	
	/**
	 * Sends UID and B_Code to the operation named by GetSuggestions. It follows the same pattern
	 * as JSONGETBATCH, with the uppercase UID parameter name.
	 */
	public String JSONGETSUGGESTION(String UID,String B_Code,String GetSuggestions) {
		SoapObject request = new SoapObject(NAMESPACE, GetSuggestions);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// The action header ends in the caller's operation name; main passes GetSuggestions,
			// with a trailing s that the method name lacks.
			androidHttpTransport.call(SOAP_ACTION + GetSuggestions, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends thirteen fields to the operation named by SuggestionReply. The body order is B_Code,
	 * Std_ID, Std, Batch_ID, Batch, ID, Student_Id, Name, Remarks, UploadedBy, Uploaded_By_Id,
	 * Role, suggestionid. Role and Uploaded_By_Id are swapped in setup but not in the adds. The
	 * field list equals JSONINSERTREMARKS plus the trailing suggestionid.
	 */
	public String JSONSUGGESTIONREPLY(String B_Code,String Std_ID,String Std,String Batch_ID,String Batch,String ID ,String Student_Id
			,String Name,String Remarks,String UploadedBy,String Uploaded_By_Id,String Role,String suggestionid,String SuggestionReply) {
		SoapObject request = new SoapObject(NAMESPACE, SuggestionReply);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		PropertyInfo pinfo10 = new PropertyInfo();
		PropertyInfo pinfo11 = new PropertyInfo();
		PropertyInfo pinfo12 = new PropertyInfo();
		PropertyInfo pinfo13 = new PropertyInfo();
		
		
		
		pinfo1.setName("B_Code");
		pinfo1.setValue(B_Code);
		pinfo1.setType(String.class);
		
		pinfo2.setName("Std_ID");
		pinfo2.setValue(Std_ID);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Std");
		pinfo3.setValue(Std);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Batch_ID");
		pinfo4.setValue(Batch_ID);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Batch");
		pinfo5.setValue(Batch);
		pinfo5.setType(String.class);
		
		pinfo6.setName("ID");
		pinfo6.setValue(ID);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Student_Id");
		pinfo7.setValue(Student_Id);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Name");
		pinfo8.setValue(Name);
		pinfo8.setType(String.class);
		
		pinfo9.setName("Remarks");
		pinfo9.setValue(Remarks);
		pinfo9.setType(String.class);
		
		pinfo10.setName("UploadedBy");
		pinfo10.setValue(UploadedBy);
		pinfo10.setType(String.class);
		
		pinfo12.setName("Role");
		pinfo12.setValue(Role);
		pinfo12.setType(String.class);
		
		pinfo11.setName("Uploaded_By_Id");
		pinfo11.setValue(Uploaded_By_Id);
		pinfo11.setType(String.class);
		
		// suggestionid is all lowercase on the wire, unlike the mixed-case id names above. The
		// service matches names exactly.
		pinfo13.setName("suggestionid");
		pinfo13.setValue(suggestionid);
		pinfo13.setType(String.class);
		
		// All thirteen are added in numeric order, so suggestionid is always the last child.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		request.addProperty(pinfo10);
		request.addProperty(pinfo11);
		request.addProperty(pinfo12);
		request.addProperty(pinfo13);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + SuggestionReply, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends nine fields to the operation named by Shareimage: B_Code, Std_ID, Batch_ID, Title,
	 * Image, Imagename, UploadedBy, Uploaded_By_Id, Role. Role is built as pinfo9 and so is added
	 * last. Returns the reply text, or null on any failure.
	 */
	public String JSONSHAREIMAGE(String B_Code,String Std_ID,String Batch_ID,String Title,String Image,String Imagename
			,String UploadedBy,String Uploaded_By_Id,String Role,String Shareimage) {
		SoapObject request = new SoapObject(NAMESPACE, Shareimage);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		
		
		pinfo1.setName("B_Code");
		pinfo1.setValue(B_Code);
		pinfo1.setType(String.class);
		
		pinfo2.setName("Std_ID");
		pinfo2.setValue(Std_ID);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Batch_ID");
		pinfo3.setValue(Batch_ID);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Title");
		pinfo4.setValue(Title);
		pinfo4.setType(String.class);
		
		// The image travels as ordinary element text, so the caller must already have turned it
		// into a string form the service accepts. Nothing here encodes or checks it.
		pinfo5.setName("Image");
		pinfo5.setValue(Image);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Imagename");
		pinfo6.setValue(Imagename);
		pinfo6.setType(String.class);
		
		pinfo7.setName("UploadedBy");
		pinfo7.setValue(UploadedBy);
		pinfo7.setType(String.class);
		
		pinfo9.setName("Role");
		pinfo9.setValue(Role);
		pinfo9.setType(String.class);
		
		pinfo8.setName("Uploaded_By_Id");
		pinfo8.setValue(Uploaded_By_Id);
		pinfo8.setType(String.class);
		
		
		// Numeric order again: Uploaded_By_Id, pinfo8, precedes Role, pinfo9.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + Shareimage, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends B_Code, Std_ID and Batch_ID, then the pair criteria and value, to the operation named
	 * by SearchStudent. How the pair is interpreted is left to the service; this method sends both
	 * strings unchanged.
	 */
	public String JSONSEARCHSTUDENT(String B_Code,String Std_ID,String Batch_ID,
			String criteria,String value,String SearchStudent) {
		SoapObject request = new SoapObject(NAMESPACE, SearchStudent);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		
		pinfo1.setName("B_Code");
		pinfo1.setValue(B_Code);
		pinfo1.setType(String.class);
		
		pinfo2.setName("Std_ID");
		pinfo2.setValue(Std_ID);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Batch_ID");
		pinfo3.setValue(Batch_ID);
		pinfo3.setType(String.class);
		
		// criteria and value are lowercase wire names, unlike most of the names in this class.
		pinfo4.setName("criteria");
		pinfo4.setValue(criteria);
		pinfo4.setType(String.class);
		
		pinfo5.setName("value");
		pinfo5.setValue(value);
		pinfo5.setType(String.class);
		
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + SearchStudent, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends twelve fields to the operation named by InsertRemarks, in the same order as
	 * JSONSUGGESTIONREPLY but without suggestionid. Role is built as pinfo12 and so is sent after
	 * Uploaded_By_Id. Returns the reply text, or null if any step fails.
	 */
	public String JSONINSERTREMARKS(String B_Code,String Std_ID,String Std,String Batch_ID,String Batch,String ID ,String Student_Id
			,String Name,String Remarks,String UploadedBy,String Uploaded_By_Id,String Role,String InsertRemarks) {
		SoapObject request = new SoapObject(NAMESPACE, InsertRemarks);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		PropertyInfo pinfo10 = new PropertyInfo();
		PropertyInfo pinfo11 = new PropertyInfo();
		PropertyInfo pinfo12 = new PropertyInfo();
		
		
		
		pinfo1.setName("B_Code");
		pinfo1.setValue(B_Code);
		pinfo1.setType(String.class);
		
		pinfo2.setName("Std_ID");
		pinfo2.setValue(Std_ID);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Std");
		pinfo3.setValue(Std);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Batch_ID");
		pinfo4.setValue(Batch_ID);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Batch");
		pinfo5.setValue(Batch);
		pinfo5.setType(String.class);
		
		pinfo6.setName("ID");
		pinfo6.setValue(ID);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Student_Id");
		pinfo7.setValue(Student_Id);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Name");
		pinfo8.setValue(Name);
		pinfo8.setType(String.class);
		
		pinfo9.setName("Remarks");
		pinfo9.setValue(Remarks);
		pinfo9.setType(String.class);
		
		pinfo10.setName("UploadedBy");
		pinfo10.setValue(UploadedBy);
		pinfo10.setType(String.class);
		
		pinfo12.setName("Role");
		pinfo12.setValue(Role);
		pinfo12.setType(String.class);
		
		pinfo11.setName("Uploaded_By_Id");
		pinfo11.setValue(Uploaded_By_Id);
		pinfo11.setType(String.class);
		
		
		// Twelve adds in numeric order; a thirteenth field would need its own object and add, as
		// in JSONSUGGESTIONREPLY.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		request.addProperty(pinfo10);
		request.addProperty(pinfo11);
		request.addProperty(pinfo12);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertRemarks, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends fourteen fields, built and added in the same order, to the operation named by the last
	 * argument: class and batch identifiers, subject, faculty, Date, From_Time, To_Time, Remarks
	 * and Uploaded_By_Id. Returns the reply text, or null if any step fails.
	 */
	public String JSONINSERTLECTURE(String B_Code,String Std_ID,String Std,String Batch_ID,String Batch,
			String Sub_ID,String Sub_Name,String Fac_ID,String Fac_Name,String Date,String From_Time
			,String To_Time,String Remarks,String Uploaded_By_Id,String InsertLectureNew) {
		SoapObject request = new SoapObject(NAMESPACE, InsertLectureNew);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		PropertyInfo pinfo10 = new PropertyInfo();
		PropertyInfo pinfo11 = new PropertyInfo();
		PropertyInfo pinfo12 = new PropertyInfo();
		PropertyInfo pinfo13 = new PropertyInfo();
		PropertyInfo pinfo14 = new PropertyInfo();
		
		
		pinfo1.setName("B_Code");
		pinfo1.setValue(B_Code);
		pinfo1.setType(String.class);
		
		pinfo2.setName("Std_ID");
		pinfo2.setValue(Std_ID);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Std");
		pinfo3.setValue(Std);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Batch_ID");
		pinfo4.setValue(Batch_ID);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Batch");
		pinfo5.setValue(Batch);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Sub_ID");
		pinfo6.setValue(Sub_ID);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Sub_Name");
		pinfo7.setValue(Sub_Name);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Fac_ID");
		pinfo8.setValue(Fac_ID);
		pinfo8.setType(String.class);
		
		pinfo9.setName("Fac_Name");
		pinfo9.setValue(Fac_Name);
		pinfo9.setType(String.class);
		
		// Date, From_Time and To_Time are sent exactly as the caller formats them; this method
		// does not check that From_Time precedes To_Time.
		pinfo10.setName("Date");
		pinfo10.setValue(Date);
		pinfo10.setType(String.class);
		
		pinfo11.setName("From_Time");
		pinfo11.setValue(From_Time);
		pinfo11.setType(String.class);
		
		pinfo12.setName("To_Time");
		pinfo12.setValue(To_Time);
		pinfo12.setType(String.class);
		
		pinfo13.setName("Remarks");
		pinfo13.setValue(Remarks);
		pinfo13.setType(String.class);
		
		pinfo14.setName("Uploaded_By_Id");
		pinfo14.setValue(Uploaded_By_Id);
		pinfo14.setType(String.class);
		
		
		// The largest ordered block so far; the body follows the parameter list from B_Code to
		// Uploaded_By_Id.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		request.addProperty(pinfo10);
		request.addProperty(pinfo11);
		request.addProperty(pinfo12);
		request.addProperty(pinfo13);
		request.addProperty(pinfo14);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertLectureNew, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends fifteen fields to the operation named by InsertDaily, built and added in parameter
	 * order from UploadType to Attatchment. It is the only method here that sends UploadType.
	 * Returns the reply text, or null after the printed trace.
	 */
	public String JSONINSERTDAILY(String UploadType,String B_Code,String B_Name,String Std_ID,String Std,String Batch_ID,String Batch,
			String Sub_ID,String Sub_Name,String Desc,String Submission_On
			,String UploadedBy,String Uploaded_By_Id,String Role, String Attatchment,String InsertDaily) {
		SoapObject request = new SoapObject(NAMESPACE, InsertDaily);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		PropertyInfo pinfo10 = new PropertyInfo();
		PropertyInfo pinfo11 = new PropertyInfo();
		PropertyInfo pinfo12 = new PropertyInfo();
		PropertyInfo pinfo13 = new PropertyInfo();
		PropertyInfo pinfo14 = new PropertyInfo();
		PropertyInfo pinfo15 = new PropertyInfo();
		
		
		pinfo1.setName("UploadType");
		pinfo1.setValue(UploadType);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("B_Name");
		pinfo3.setValue(B_Name);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Std_ID");
		pinfo4.setValue(Std_ID);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Std");
		pinfo5.setValue(Std);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Batch_ID");
		pinfo6.setValue(Batch_ID);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Batch");
		pinfo7.setValue(Batch);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Sub_ID");
		pinfo8.setValue(Sub_ID);
		pinfo8.setType(String.class);
		
		pinfo9.setName("Sub_Name");
		pinfo9.setValue(Sub_Name);
		pinfo9.setType(String.class);
		
		pinfo10.setName("Desc");
		pinfo10.setValue(Desc);
		pinfo10.setType(String.class);
		
		pinfo11.setName("Submission_On");
		pinfo11.setValue(Submission_On);
		pinfo11.setType(String.class);
		
		pinfo12.setName("UploadedBy");
		pinfo12.setValue(UploadedBy);
		pinfo12.setType(String.class);
		
		pinfo13.setName("Uploaded_By_Id");
		pinfo13.setValue(Uploaded_By_Id);
		pinfo13.setType(String.class);
		
		pinfo14.setName("Role");
		pinfo14.setValue(Role);
		pinfo14.setType(String.class);
		
		// The wire name is spelled Attatchment and must stay exactly so, because the service
		// matches parameter names character for character.
		pinfo15.setName("Attatchment");
		pinfo15.setValue(Attatchment);
		pinfo15.setType(String.class);
		
		// Numeric order, so UploadType is the first child and Attatchment the last.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		request.addProperty(pinfo10);
		request.addProperty(pinfo11);
		request.addProperty(pinfo12);
		request.addProperty(pinfo13);
		request.addProperty(pinfo14);
		request.addProperty(pinfo15);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertDaily, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	
	/**
	 * Sends UID, its value taken from the lowercase parameter uid, and B_Code to the operation
	 * named by GetSubjects. Same body as JSONGETSTD.
	 */
	public String JSONGETSUBJECTS(String uid,String B_Code,String GetSubjects) {
		SoapObject request = new SoapObject(NAMESPACE, GetSubjects);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(uid);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + GetSubjects, envelope);
			// The reply string is stored in the shared field and printed before it is returned.
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends ten fields to the operation named by InsertHoliday. Type is added first, so the body
	 * reads Type, UID, B_Code, B_Name, Medium, Org_name, Batch, Date, Holiday, UploadedBy. The
	 * field set differs from JSONINSERTHOLIDAYNEW, so the two are not interchangeable. Returns the
	 * reply text, or null on failure.
	 */
	public String JSONINSERTHOLIDAY(String UID,String B_Code,String B_Name,String Type,String Medium,
			String Org_name,String Batch,String Date,String Holiday,String UploadedBy,String InsertHoliday) {
		SoapObject request = new SoapObject(NAMESPACE, InsertHoliday);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		PropertyInfo pinfo10 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("B_Name");
		pinfo3.setValue(B_Name);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Type");
		pinfo4.setValue(Type);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Medium");
		pinfo5.setValue(Medium);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Org_name");
		pinfo6.setValue(Org_name);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Batch");
		pinfo7.setValue(Batch);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Date");
		pinfo8.setValue(Date);
		pinfo8.setType(String.class);
		
		pinfo9.setName("Holiday");
		pinfo9.setValue(Holiday);
		pinfo9.setType(String.class);
		
		pinfo10.setName("UploadedBy");
		pinfo10.setValue(UploadedBy);
		pinfo10.setType(String.class);
		
		// Type leads the body, the same arrangement as in JSONINSERTTOD, JSONINSERTCIRCULAR,
		// JSONINSERTCHAT and JSONFACULTYLEAVE.
		request.addProperty(pinfo4);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
	
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		request.addProperty(pinfo10);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertHoliday, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID, B_Code, Type and Medium, in that order, to the operation named by
	 * OverallFeesReport. Returns the report text, or null if any step fails.
	 */
	public String JSONGETFEESREPORT(String UID,String B_Code,String Type,String Medium,
			String OverallFeesReport) {
		SoapObject request = new SoapObject(NAMESPACE, OverallFeesReport);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Type");
		pinfo3.setValue(Type);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Medium");
		pinfo4.setValue(Medium);
		pinfo4.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// The report comes back as one string; any structure inside it is for the caller to
			// parse.
			androidHttpTransport.call(SOAP_ACTION + OverallFeesReport, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	
	/**
	 * Sends one property, Sr_No, to the operation named by StudentDetails. Returns the reply text,
	 * or null on failure.
	 */
	public String JSONGETSTUDENTDETAILS(String Sr_No,String StudentDetails) {
		SoapObject request = new SoapObject(NAMESPACE, StudentDetails);
		PropertyInfo pinfo1 = new PropertyInfo();
		pinfo1.setName("Sr_No");
		pinfo1.setValue(Sr_No);
		pinfo1.setType(String.class);
		
		request.addProperty(pinfo1);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + StudentDetails, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends a single value to the operation named by AttendanceGraph, under the element name Id.
	 * Returns the reply text, or null if any step fails.
	 */
	public String JSONATTENDANCEGRAPH(String Id,String AttendanceGraph) {
		SoapObject request = new SoapObject(NAMESPACE, AttendanceGraph);
		PropertyInfo pinfo1 = new PropertyInfo();
		
		// Written as Id, with a lowercase d, unlike the uppercase ID used by JSONMSGCOUNT and
		// JSONGETBIOATTENDANCE. The service matches the exact name.
		pinfo1.setName("Id");
		pinfo1.setValue(Id);
		pinfo1.setType(String.class);
		
		request.addProperty(pinfo1);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + AttendanceGraph, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	
	/**
	 * Sends nine filter fields to the operation named by GetLastseen. The body order is Type, UID,
	 * B_Code, Medium, Batch, Std, Div, rollno, grno, so Batch moves ahead of Std and Div. Returns
	 * the reply text, or null after the trace.
	 */
	public String JSONGETLASTSEEN(String Type,String UID,String B_Code,String Medium,String Std,String Div,String Batch,String rollno,String grno,String GetLastseen) {
		SoapObject request = new SoapObject(NAMESPACE, GetLastseen);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		
		pinfo1.setName("Type");
		pinfo1.setValue(Type);
		pinfo1.setType(String.class);
		
		pinfo2.setName("UID");
		pinfo2.setValue(UID);
		pinfo2.setType(String.class);
		
		pinfo3.setName("B_Code");
		pinfo3.setValue(B_Code);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Medium");
		pinfo4.setValue(Medium);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Std");
		pinfo5.setValue(Std);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Div");
		pinfo6.setValue(Div);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Batch");
		pinfo7.setValue(Batch);
		pinfo7.setType(String.class);
		
		pinfo8.setName("rollno");
		pinfo8.setValue(rollno);
		pinfo8.setType(String.class);
		
		pinfo9.setName("grno");
		pinfo9.setValue(grno);
		pinfo9.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		// pinfo7, Batch, is added before pinfo5 and pinfo6, which is what places Batch ahead of
		// Std and Div in the body.
		request.addProperty(pinfo7);
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + GetLastseen, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends ten fields to the operation named by InsertCircular. Type is added first, so the body
	 * reads Type, UID, B_Code, B_Name, Medium, Org_name, Circular_For, Title, Description,
	 * UploadedBy. Returns the reply text, or null on failure.
	 */
	public String JSONINSERTCIRCULAR(String UID,String B_Code,String B_Name,String Type,String Medium,
			String Org_name,String Circular_For,String Title,String Description,String UploadedBy,String InsertCircular) {
		SoapObject request = new SoapObject(NAMESPACE, InsertCircular);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		PropertyInfo pinfo10 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("B_Name");
		pinfo3.setValue(B_Name);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Type");
		pinfo4.setValue(Type);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Medium");
		pinfo5.setValue(Medium);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Org_name");
		pinfo6.setValue(Org_name);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Circular_For");
		pinfo7.setValue(Circular_For);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Title");
		pinfo8.setValue(Title);
		pinfo8.setType(String.class);
		
		pinfo9.setName("Description");
		pinfo9.setValue(Description);
		pinfo9.setType(String.class);
		
		pinfo10.setName("UploadedBy");
		pinfo10.setValue(UploadedBy);
		pinfo10.setType(String.class);
		
		// Type is added before UID even though it is the fourth parameter; the remaining adds keep
		// numeric order.
		request.addProperty(pinfo4);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
	
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		request.addProperty(pinfo10);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertCircular, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends one property, UID, to the operation named by GetOrgDetails. Same shape as
	 * JSONGETMEDIUM.
	 */
	public String JSONGETORGDETAILS(String UID,String GetOrgDetails) {
		SoapObject request = new SoapObject(NAMESPACE, GetOrgDetails);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		request.addProperty(pinfo1);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + GetOrgDetails, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	
	/**
	 * Sends Filename and Fileimage, in that order, to the operation named by Uploadimg. The file
	 * content travels as a single text element, so its size directly sets the request size.
	 * Returns the reply text, or null after the trace.
	 */
	public String JSONUPLOADIMAGE(String Filename,String Fileimage,String Uploadimg) {
		SoapObject request = new SoapObject(NAMESPACE, Uploadimg);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		
		pinfo1.setName("Filename");
		pinfo1.setValue(Filename);
		pinfo1.setType(String.class);
		
		pinfo2.setName("Fileimage");
		pinfo2.setValue(Fileimage);
		pinfo2.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// A large Fileimage value makes this call take correspondingly longer; the same
			// default transport timeout applies as for every other call.
			androidHttpTransport.call(SOAP_ACTION + Uploadimg, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends Lect_ID, In and Out, in that order, to the operation named by InsertFacInOut. The In
	 * and Out values are passed as text without any checks. Returns the reply text, or null on
	 * failure.
	 */
	public String JSONINSERTFACINOUT(String Lect_ID,String In,String Out,String InsertFacInOut) {
		SoapObject request = new SoapObject(NAMESPACE, InsertFacInOut);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		
		pinfo1.setName("Lect_ID");
		pinfo1.setValue(Lect_ID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("In");
		pinfo2.setValue(In);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Out");
		pinfo3.setValue(Out);
		pinfo3.setType(String.class);
		
		// Numeric add order matches the parameter order.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertFacInOut, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}

	/**
	 * Sends UID, B_Code, Medium, FAC_ID and Status, in that order, to the operation named by
	 * FacAttendance. Returns the reply text, or null after the trace.
	 */
	public String JSONGETFACULTYATTENDANCE(String UID,String B_Code,String Medium,String FAC_ID,String Status,String FacAttendance) {
		SoapObject request = new SoapObject(NAMESPACE, FacAttendance);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Medium");
		pinfo3.setValue(Medium);
		pinfo3.setType(String.class);
		
		pinfo4.setName("FAC_ID");
		pinfo4.setValue(FAC_ID);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Status");
		pinfo5.setValue(Status);
		pinfo5.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + FacAttendance, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID, B_Code, Medium and FAC_ID to the operation named by FacAttendanceGraph. These are
	 * the same first four fields as JSONGETFACULTYATTENDANCE, without Status.
	 */
	public String JSONFACULTYATTENDANCEGRAPH(String UID,String B_Code,String Medium,String FAC_ID,String FacAttendanceGraph) {
		SoapObject request = new SoapObject(NAMESPACE, FacAttendanceGraph);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Medium");
		pinfo3.setValue(Medium);
		pinfo3.setType(String.class);
		
		pinfo4.setName("FAC_ID");
		pinfo4.setValue(FAC_ID);
		pinfo4.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + FacAttendanceGraph, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID and B_Code to the operation named by GetAdminList. It follows the same pattern as
	 * JSONGETFACULTY, which differs only in the operation it calls.
	 */
	public String JSONGETADMIN(String UID,String B_Code,String GetAdminList) {
		SoapObject request = new SoapObject(NAMESPACE, GetAdminList);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + GetAdminList, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
			
	/**
	 * Sends UID, B_Code, Medium, FAC_ID and ADMIN_ID, in that order, to the operation named by
	 * FacultyChats. Returns the reply text, or null if any step fails.
	 */
	public String JSONFACULTYCHATS(String UID,String B_Code,String Medium,String FAC_ID,String ADMIN_ID,String FacultyChats) {
		SoapObject request = new SoapObject(NAMESPACE, FacultyChats);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Medium");
		pinfo3.setValue(Medium);
		pinfo3.setType(String.class);
		
		pinfo4.setName("FAC_ID");
		pinfo4.setValue(FAC_ID);
		pinfo4.setType(String.class);
		
		pinfo5.setName("ADMIN_ID");
		pinfo5.setValue(ADMIN_ID);
		pinfo5.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + FacultyChats, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends thirteen message fields to the operation named by InsertMessage. Type is added first,
	 * so the body reads Type, UID, B_Code, B_Name, Medium, Org_name, the three Sender fields, the
	 * three Reciever fields, then Message. Returns the reply text, or null on failure.
	 */
	public String JSONINSERTCHAT(String UID,String B_Code,String B_Name,String Type,String Medium,
                                 String Org_name,String Sender_Role,String Sender_ID,String Sender_Name,String Reciever_Role,String Reciever_ID,String Reciever_Name,String Message,String InsertMessage) {
		SoapObject request = new SoapObject(NAMESPACE, InsertMessage);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		PropertyInfo pinfo10 = new PropertyInfo();
		PropertyInfo pinfo11 = new PropertyInfo();
		PropertyInfo pinfo12 = new PropertyInfo();
		PropertyInfo pinfo13 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("B_Name");
		pinfo3.setValue(B_Name);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Type");
		pinfo4.setValue(Type);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Medium");
		pinfo5.setValue(Medium);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Org_name");
		pinfo6.setValue(Org_name);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Sender_Role");
		pinfo7.setValue(Sender_Role);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Sender_ID");
		pinfo8.setValue(Sender_ID);
		pinfo8.setType(String.class);
		
		pinfo9.setName("Sender_Name");
		pinfo9.setValue(Sender_Name);
		pinfo9.setType(String.class);
		
		// The Reciever wire names must keep this spelling to match the service's parameters.
		pinfo10.setName("Reciever_Role");
		pinfo10.setValue(Reciever_Role);
		pinfo10.setType(String.class);
		
		pinfo11.setName("Reciever_ID");
		pinfo11.setValue(Reciever_ID);
		pinfo11.setType(String.class);
		
		pinfo12.setName("Reciever_Name");
		pinfo12.setValue(Reciever_Name);
		pinfo12.setType(String.class);
		
		pinfo13.setName("Message");
		pinfo13.setValue(Message);
		pinfo13.setType(String.class);
		
		
		// Type is added first; the other twelve follow in numeric order.
		request.addProperty(pinfo4);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
	
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		request.addProperty(pinfo10);
		
		request.addProperty(pinfo11);
		request.addProperty(pinfo12);
		request.addProperty(pinfo13);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertMessage, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID and B_Code to the operation named by GetFacultyList.
	 */
	public String JSONGETFACULTY(String UID,String B_Code,String GetFacultyList) {
		SoapObject request = new SoapObject(NAMESPACE, GetFacultyList);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + GetFacultyList, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends eleven fields to the operation named by InsertFacultyleave. Type is added first, so
	 * the body reads Type, UID, B_Code, B_Name, Medium, Org_name, FAC_ID, Name, From, To,
	 * LeaveReason. From and To go as text, with no check that one precedes the other. Returns the
	 * reply text, or null after the trace.
	 */
	public String JSONFACULTYLEAVE(String UID,String B_Code,String B_Name,String Type,String Medium,
            String Org_name,String FAC_ID,String Name,String From,String To,String LeaveReason,String InsertFacultyleave) {
		SoapObject request = new SoapObject(NAMESPACE, InsertFacultyleave);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		PropertyInfo pinfo9 = new PropertyInfo();
		PropertyInfo pinfo10 = new PropertyInfo();
		PropertyInfo pinfo11 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("B_Name");
		pinfo3.setValue(B_Name);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Type");
		pinfo4.setValue(Type);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Medium");
		pinfo5.setValue(Medium);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Org_name");
		pinfo6.setValue(Org_name);
		pinfo6.setType(String.class);
		
		pinfo7.setName("FAC_ID");
		pinfo7.setValue(FAC_ID);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Name");
		pinfo8.setValue(Name);
		pinfo8.setType(String.class);
		
		pinfo9.setName("From");
		pinfo9.setValue(From);
		pinfo9.setType(String.class);
		
		pinfo10.setName("To");
		pinfo10.setValue(To);
		pinfo10.setType(String.class);
		
		pinfo11.setName("LeaveReason");
		pinfo11.setValue(LeaveReason);
		pinfo11.setType(String.class);
		
		// Type is again the first child, and the rest keep numeric order.
		request.addProperty(pinfo4);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
	
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		request.addProperty(pinfo9);
		request.addProperty(pinfo10);
		request.addProperty(pinfo11);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertFacultyleave, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID, B_Code and FAC_ID, in that order, to the operation named by GetFacLeave. Same
	 * body as JSONFACULTYDETAILS.
	 */
	public String JSONGETFACULTYLEAVE(String UID,String B_Code,String FAC_ID,String GetFacLeave) {
		SoapObject request = new SoapObject(NAMESPACE, GetFacLeave);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("FAC_ID");
		pinfo3.setValue(FAC_ID);
		pinfo3.setType(String.class);
		
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + GetFacLeave, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID, B_Code, FAC_ID and Status to the operation named by FacultyLeaveList, which is
	 * JSONGETFACULTYLEAVE's body plus Status.
	 */
	public String JSONFACULTYLEAVELIST(String UID,String B_Code,String FAC_ID,String Status,String FacultyLeaveList) {
		SoapObject request = new SoapObject(NAMESPACE, FacultyLeaveList);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("FAC_ID");
		pinfo3.setValue(FAC_ID);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Status");
		pinfo4.setValue(Status);
		pinfo4.setType(String.class);
		
		
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + FacultyLeaveList, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends Sr_No, FAC_ID, Reverted_By, Remarks and Status, in that order, to the operation named
	 * by Facultyleaveaction. Returns the reply text, or null if any step fails.
	 */
	public String JSONLEAVEACTION(String Sr_No,String FAC_ID,String Reverted_By,String Remarks,String Status,String Facultyleaveaction) {
		SoapObject request = new SoapObject(NAMESPACE, Facultyleaveaction);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		
		pinfo1.setName("Sr_No");
		pinfo1.setValue(Sr_No);
		pinfo1.setType(String.class);
		
		pinfo2.setName("FAC_ID");
		pinfo2.setValue(FAC_ID);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Reverted_By");
		pinfo3.setValue(Reverted_By);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Remarks");
		pinfo4.setValue(Remarks);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Status");
		pinfo5.setValue(Status);
		pinfo5.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// The action header ends in Facultyleaveaction with the caller's casing, exactly as it
			// appears in the body element.
			androidHttpTransport.call(SOAP_ACTION + Facultyleaveaction, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID, B_Code and FAC_ID to the operation named by FacultyDetails. Returns the reply
	 * text, or null on failure.
	 */
	public String JSONFACULTYDETAILS(String UID,String B_Code,String FAC_ID,String FacultyDetails) {
		SoapObject request = new SoapObject(NAMESPACE, FacultyDetails);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("FAC_ID");
		pinfo3.setValue(FAC_ID);
		pinfo3.setType(String.class);
		
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + FacultyDetails, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	/**
	 * Sends FAC_ID, UID and B_Code to the operation named by InsertLastseen. The objects are built
	 * in the order UID, B_Code, FAC_ID, but the adds put FAC_ID first, so the body follows the
	 * parameter list.
	 */
	public String JSONFACULTYLASTSEEN(String FAC_ID,String UID,String B_Code,String InsertLastseen) {
		SoapObject request = new SoapObject(NAMESPACE, InsertLastseen);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("FAC_ID");
		pinfo3.setValue(FAC_ID);
		pinfo3.setType(String.class);
		
		// pinfo3, FAC_ID, is added before pinfo1 and pinfo2, which is what makes FAC_ID the first
		// child.
		request.addProperty(pinfo3);
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + InsertLastseen, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID, B_Code, Medium and For, in that order, to the operation named by
	 * ViewEmergencyCircular. Returns the reply text, or null after the trace.
	 */
	public String JSONGETEMERGENCY(String UID,String B_Code,String Medium,String For,String ViewEmergencyCircular) {
		SoapObject request = new SoapObject(NAMESPACE, ViewEmergencyCircular);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Medium");
		pinfo3.setValue(Medium);
		pinfo3.setType(String.class);
		
		// For is a legal Java name only because of its capital F; the wire name is the same
		// literal.
		pinfo4.setName("For");
		pinfo4.setValue(For);
		pinfo4.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + ViewEmergencyCircular, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID, B_Code and ID to the operation named by MsgCount. Even if the reply is a count,
	 * it is returned as text and not parsed here.
	 */
	public String JSONMSGCOUNT(String UID,String B_Code,String ID,String MsgCount) {
		SoapObject request = new SoapObject(NAMESPACE, MsgCount);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("ID");
		pinfo3.setValue(ID);
		pinfo3.setType(String.class);
		
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + MsgCount, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	/**
	 * Sends the same UID, B_Code and ID body as JSONMSGCOUNT, but to the operation named by
	 * MarkMsgAsRead.
	 */
	public String JSONMARKMSGREAD(String UID,String B_Code,String ID,String MarkMsgAsRead) {
		SoapObject request = new SoapObject(NAMESPACE, MarkMsgAsRead);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("ID");
		pinfo3.setValue(ID);
		pinfo3.setType(String.class);
		
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + MarkMsgAsRead, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends UID, B_Code and Facid to the operation named by FacultyLectures. Returns the reply
	 * text, or null on failure.
	 */
	public String JSONFACULTYLECTURES(String UID,String B_Code,String Facid,String FacultyLectures) {
		SoapObject request = new SoapObject(NAMESPACE, FacultyLectures);
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		// The wire name is Facid, not FAC_ID as in the other faculty methods; the service matches
		// the exact name.
		pinfo3.setName("Facid");
		pinfo3.setValue(Facid);
		pinfo3.setType(String.class);
		
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + FacultyLectures, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}
	
	/**
	 * Sends eight filters to the operation named by ViewCircularNew, built and added in the same
	 * order: UID, B_Code, Type, Circular_For, Medium, Std, Div, Batch. Returns the reply text, or
	 * null after the trace.
	 */
	public String JSONGETEMERGENCYNEW(String UID,String B_Code,String Type,String Circular_For,String Medium,String Std,String Div,String Batch,String ViewCircularNew) {
		SoapObject request = new SoapObject(NAMESPACE, ViewCircularNew);
		
		PropertyInfo pinfo1 = new PropertyInfo();
		PropertyInfo pinfo2 = new PropertyInfo();
		PropertyInfo pinfo3 = new PropertyInfo();
		PropertyInfo pinfo4 = new PropertyInfo();
		PropertyInfo pinfo5 = new PropertyInfo();
		PropertyInfo pinfo6 = new PropertyInfo();
		PropertyInfo pinfo7 = new PropertyInfo();
		PropertyInfo pinfo8 = new PropertyInfo();
		
		pinfo1.setName("UID");
		pinfo1.setValue(UID);
		pinfo1.setType(String.class);
		
		pinfo2.setName("B_Code");
		pinfo2.setValue(B_Code);
		pinfo2.setType(String.class);
		
		pinfo3.setName("Type");
		pinfo3.setValue(Type);
		pinfo3.setType(String.class);
		
		pinfo4.setName("Circular_For");
		pinfo4.setValue(Circular_For);
		pinfo4.setType(String.class);
		
		pinfo5.setName("Medium");
		pinfo5.setValue(Medium);
		pinfo5.setType(String.class);
		
		pinfo6.setName("Std");
		pinfo6.setValue(Std);
		pinfo6.setType(String.class);
		
		pinfo7.setName("Div");
		pinfo7.setValue(Div);
		pinfo7.setType(String.class);
		
		pinfo8.setName("Batch");
		pinfo8.setValue(Batch);
		pinfo8.setType(String.class);
		
		// Numeric order, so Type is the third child here, not the first as in the Insert methods.
		request.addProperty(pinfo1);
		request.addProperty(pinfo2);
		request.addProperty(pinfo3);
		request.addProperty(pinfo4);
		request.addProperty(pinfo5);
		request.addProperty(pinfo6);
		request.addProperty(pinfo7);
		request.addProperty(pinfo8);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION + ViewCircularNew, envelope);
			responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
			System.out.println("responseJSON "+responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseJSON;
	}

	/**
	 * Sends ID, Month and Year, in that order, to the operation named by BioAttendance. Month and
	 * Year are text, so the caller decides their format, and no range check is made. Returns the
	 * reply text, or null if any step fails.
	 */
	public String JSONGETBIOATTENDANCE(String ID,String Month,String  Year ,String BioAttendance) {
    	SoapObject request = new SoapObject(NAMESPACE, BioAttendance);
    	PropertyInfo pinfo1 = new PropertyInfo();
    	PropertyInfo pinfo2 = new PropertyInfo();
    	PropertyInfo pinfo3 = new PropertyInfo();
    	
    	pinfo1.setName("ID");
    	pinfo1.setValue(ID);
    	pinfo1.setType(String.class);
    	
    	pinfo2.setName("Month");
    	pinfo2.setValue(Month);
    	pinfo2.setType(String.class);
    	
    	// Year is sent as given; an empty string is passed through as an empty element value.
    	pinfo3.setName("Year");
    	pinfo3.setValue(Year);
    	pinfo3.setType(String.class);
    	
    	request.addProperty(pinfo1);
    	request.addProperty(pinfo2);
    	request.addProperty(pinfo3);
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
	    envelope.dotNet = true;
	    envelope.setOutputSoapObject(request);
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	    try {
	           androidHttpTransport.call(SOAP_ACTION + BioAttendance, envelope);
	           // The same cast as in every other method: a simple reply is stored and returned,
	           // while a structured reply or a fault ends in the catch.
	           responseJSON = ((SoapPrimitive) envelope.getResponse()).toString();
	           System.out.println("responseJSON "+responseJSON);
	        } catch (Exception e) {
	           e.printStackTrace();
	           // On failure the method returns null, and responseJSON still holds the previous
	           // successful reply.
	           return null;
	        }
	      return responseJSON;
	   }
}
