/*
 * Calls operations of one SOAP web service and hands back each reply as text, which main then
 * parses as JSON. Every public wrapper does the same work. It writes each String argument as a
 * String-typed child element of a request element named by the final methodName argument. It posts
 * that request through ksoap2 to URL, with NAMESPACE plus methodName as the action, and returns
 * the reply's single primitive value. Each successful reply is also stored in the static
 * responseJSON, which every instance shares and main reads after each call. Failures are printed
 * and turned into a null return, and the class itself needs no particular order of calls.
 */
package info.norvolor.gkclasses.webservice;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no per-call state beyond the shared static reply, so one instance can serve many calls.
 * Main still makes a fresh instance for each call, and each new instance re-reads the server
 * property when it is constructed.
 */
public class ServiceSetPara {
    /**
     * Holds the last reply text from any successful call on any instance, and starts out null. It
     * is written only on success, so after a failed call it still holds the earlier reply while
     * the failed method returns null. Each wrapper returns this field rather than a local, so the
     * value returned is whatever the field holds at that moment.
     */
    private static String responseJSON;

    /**
     * Serves as the namespace of every request element and as the prefix of every action string.
     * The action is built by plain concatenation, so this trailing slash is the only thing
     * separating the namespace from the operation name.
     */
    final String NAMESPACE = "http://tempuri.org/";
    /**
     * Endpoint address: the gkclasses.server system property, or a built-in default host when the
     * property is unset, with /service.asmx appended directly. As an instance field it is fixed at
     * construction, so the property must be set before new ServiceSetPara() for it to apply. A
     * base value that ends in a slash yields a double slash before service.asmx.
     */
    final String URL = System.getProperty("gkclasses.server", "https://api.example") + "/service.asmx";
    final String SOAP_ACTION = "http://tempuri.org/";

    /**
     * Runs every wrapper once against the configured server, passing placeholder strings that
     * mostly repeat the wire parameter names, then checks that the shared reply parses as a JSON
     * object. The parsed object is discarded, so only parse failures are reported. Calls run one
     * after another on the calling thread, and each blocks until its HTTP exchange finishes or
     * fails.
     */
    public static void main(String[] args) {
        // If this first call fails, responseJSON is still null. The parse below then throws
        // NullPointerException from org.json's String constructor, which is why the catch lists it
        // alongside JSONException.
        new ServiceSetPara().JSONGENERATEOTP("Mobile", "role", "GenerateOTP");
        try {
            // Reads the shared field rather than the call's return value. After a failed call this
            // re-checks the previous reply, so a clean parse here does not show that this
            // particular call succeeded.
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            // Stack traces go to standard error and execution moves on to the next block, so one
            // bad reply does not stop the remaining checks.
            e.printStackTrace();
        }

        // Every following block has the same shape: one call on a new instance, then a parse of
        // the shared reply.
        new ServiceSetPara().JSONVERIFICATION("Mobile", "OTP", "GCM", "Role", "Verification");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETSTUDENTS("Mobile", "Role", "GetStudents");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        // JSONGETDATA is keyed by ID where the two calls before it used Mobile, but it still sends
        // a capitalised Role element.
        new ServiceSetPara().JSONGETDATA("ID", "Role", "GetData");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        // Calls from here that pass Head_Id, Subhead_Id, Std_Id and Batch_Id send those four names
        // in that order, and differ only in the operation name given last.
        new ServiceSetPara().JSONGETHOMEWORK("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "Homework");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETCLASSWORK("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "Classwork");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETASSIGNMENT("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "Assignment");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETTOD("Head_Id", "Subhead_Id", "TOD");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETNOTICE("UID", "B_Code", "Medium", "Notice");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETREMARKS("ID", "Remarks");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONFEESUMMARY("ID", "FeesSummary");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONFEESLOG("ID", "FeesLog");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        // Nine String arguments: eight fields, then Lecture as the operation. Every parameter is a
        // String, so a transposed pair still compiles and is sent under the wrong element names.
        new ServiceSetPara().JSONGETLECTURE("Type", "UID", "B_Code", "Medium", "Std", "Div", "Batch", "Uploadtype", "Lecture");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETEXAM("UID", "B_Code", "Exams");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETSYLLABUS("Type", "UID", "B_Code", "Medium", "Std", "Div", "Batch", "Exam", "Uploadtype", "Syllabus");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETEXAMTIMETABLE("Type", "UID", "B_Code", "Medium", "Std", "Div", "Batch", "Exam", "Uploadtype", "ExamTimetable");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETATTENDANCE("ID", "Status", "Attendance");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        // This is the longest call, with eleven fields before the operation name Results. Grno
        // comes before Rollno here, matching the parameter order of JSONGETRESULTS.
        new ServiceSetPara().JSONGETRESULTS("Type", "UID", "B_Code", "Medium", "Std", "Div", "Batch", "Grno", "Rollno", "Exam", "Uploadtype", "Results");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        // The string Suggestion is passed twice, once as the suggestion text and once as the
        // operation name.
        new ServiceSetPara().JSONSETSUGGESTION("ID", "Subject", "Suggestion", "Suggestion");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        // rollno comes before grno here, the reverse of the order in the results call above,
        // because JSONGETFEES declares them in that order.
        new ServiceSetPara().JSONGETFEES("Type", "UID", "B_Code", "Medium", "Std", "Div", "Batch", "rollno", "grno", "Fees");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETBUSROUTE("UID", "B_Code", "Medium", "Bus");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETMEALCALENDAR("UID", "B_Code", "Medium", "Bus");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETHOLIDAY("Type", "UID", "B_Code", "Medium", "Batch", "Holiday");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        new ServiceSetPara().JSONGETBRANCHOVERVIEW("B_Code", "NORVOLORBranch");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        // This call sends an update rather than a query, yet its reply is checked the same way as
        // the fetches around it.
        new ServiceSetPara().JSONINSERTLASTSEEN("ID", "role", "InsertLastseen");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETNOTICENEW("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "NoticeNew");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETCIRCULAR("Type", "Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "GetCircular");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETSHAREDIMAGES("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "GetSharedImage");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETNOTES("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "Notes");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        // Same four identifiers as the notes call above, plus Sub_Id as a fifth value before the
        // operation name.
        new ServiceSetPara().JSONGETONLINETEST("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "Sub_Id", "OnlineTest");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETLECTUREDAYWISE("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "LectureDaywise");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETTESTMONTH("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "TestMonth");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        // Monthname here is sent after the four identifiers, whereas the results call below pairs
        // it with ID alone.
        new ServiceSetPara().JSONGETTESTSCHEDULE("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "Monthname", "TestSchedule");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETTESTRESULTS("ID", "Monthname", "TestResults");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETTESTATTENDANCE("ID", "TestAttendance");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETHOLIDAYNEW("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "Holiday_New");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETSTDPHOTO("ID", "GetPhoto");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETEVENTS("Type", "Sr_No", "GetEvents");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        new ServiceSetPara().JSONGETSOLUTIONS("Head_Id", "Subhead_Id", "Std_Id", "Batch_Id", "Solutions");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


        // Month and Year go out as plain strings, and nothing here checks them as numbers or
        // ranges.
        new ServiceSetPara().JSONGETBIOATTENDANCE("ID", "Month", "Year", "BioAttendance");
        try {
            new JSONObject(responseJSON);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends Mobile and role, in that order, to the operation named by methodName. Returns the
     * response text, or null after any failure. The wire name
     * "role" is lowercase here but "Role" in JSONVERIFICATION and JSONGETSTUDENTS. XML element
     * names are case-sensitive, so each must match what its own operation expects.
     */
    public String JSONGENERATEOTP(String Mobile, String role, String methodName) {
        // Creates the request element, named methodName in NAMESPACE. The properties added below
        // become its child elements.
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        // Creates one PropertyInfo per argument, each carrying an XML element name, a value and a
        // declared type.
        PropertyInfo propertyMobile = new PropertyInfo();
        PropertyInfo propertyRole = new PropertyInfo();

        // The element name is this literal string, not the Java parameter name. Renaming the
        // parameter leaves the wire format unchanged, but editing this string changes it.
        propertyMobile.setName("Mobile");
        propertyMobile.setValue(Mobile);
        // Declares the value as a String so that ksoap2 writes it as a text element.
        propertyMobile.setType(String.class);

        propertyRole.setName("role");
        propertyRole.setValue(role);
        propertyRole.setType(String.class);

        // Insertion order here is the element order in the XML body of the request.
        request.addProperty(propertyMobile);
        request.addProperty(propertyRole);

        // 110 is the value of ksoap2's SoapEnvelope.VER11, so the envelope is written as SOAP 1.1,
        // and the action travels in the SOAPAction HTTP header.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        // Must be set before the call. It switches ksoap2 to its .NET-compatible serialization
        // style, which suits the .asmx endpoint named in URL.
        envelope.dotNet = true;
        // Attaches the request as the outgoing body. After the call, the reply is read back from
        // this same envelope object.
        envelope.setOutputSoapObject(request);

        // Builds a new transport object for each call, and none is kept between calls.
        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            // For GenerateOTP the action is NAMESPACE immediately followed by GenerateOTP. The
            // operation name thus appears twice in each request, as the body element and in the
            // action, and both must match the service.
            String action = NAMESPACE + methodName;
            // Blocks until the reply arrives. Network failures, HTTP errors and unreadable XML all
            // surface as exceptions that the catch below handles.
            transportSE.call(action, envelope);
            // getResponse yields the first value in the reply body, and the cast assumes a single
            // simple result. A structured result makes the cast throw ClassCastException, and a
            // SOAP fault makes getResponse throw; both end in the catch.
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            // Stores the text in the shared static before returning it, which is how main sees the
            // reply without using the return value.
            responseJSON = soapPrimitive.toString();
            // Echoes each successful reply in full to standard output.
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            // Failures are printed, not rethrown, and the method returns null.
            e.printStackTrace();
            return null;
        }


        // Returns the field as just written by this call.
        return responseJSON;
    }

    /**
     * Sends Mobile, OTP, GCM and Role, in that order, to the named operation, and returns the
     * reply text, or null after any failure. The OTP travels as a String with no numeric
     * conversion, so a code such as 0421 keeps its leading zero.
     */
    public String JSONVERIFICATION(String Mobile, String OTP, String GCM, String Role, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        // Declares four properties, one per argument, in the order they are later added.
        PropertyInfo propertyMobile = new PropertyInfo();
        PropertyInfo propertyOTP = new PropertyInfo();
        PropertyInfo propertyGCM = new PropertyInfo();
        PropertyInfo propertyRole = new PropertyInfo();

        propertyMobile.setName("Mobile");
        propertyMobile.setValue(Mobile);
        propertyMobile.setType(String.class);

        propertyOTP.setName("OTP");
        propertyOTP.setValue(OTP);
        propertyOTP.setType(String.class);

        // The GCM value is passed through as text exactly as given, with no check on its length or
        // format.
        propertyGCM.setName("GCM");
        propertyGCM.setValue(GCM);
        propertyGCM.setType(String.class);

        propertyRole.setName("Role");
        propertyRole.setValue(Role);
        propertyRole.setType(String.class);

        // Sends the elements in the order Mobile, OTP, GCM, Role, matching the parameter list.
        request.addProperty(propertyMobile);
        request.addProperty(propertyOTP);
        request.addProperty(propertyGCM);
        request.addProperty(propertyRole);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            // Builds the action as NAMESPACE followed directly by methodName, exactly as in
            // JSONGENERATEOTP, so methodName must hold the bare operation name.
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            // Uses the same single-value cast as JSONGENERATEOTP, so a fault or structured reply
            // ends in the catch and a null return.
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Leaves responseJSON untouched on this path, so it keeps whatever an earlier call
            // stored.
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends Mobile then Role. This differs from JSONGENERATEOTP only in the capital R of the
     * second element name, so the two are not interchangeable even when pointed at the same
     * operation.
     */
    public String JSONGETSTUDENTS(String Mobile, String Role, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyMobile = new PropertyInfo();
        PropertyInfo propertyRole = new PropertyInfo();

        propertyMobile.setName("Mobile");
        propertyMobile.setValue(Mobile);
        propertyMobile.setType(String.class);

        propertyRole.setName("Role");
        propertyRole.setValue(Role);
        propertyRole.setType(String.class);

        // Sends two elements, Mobile first and Role second.
        request.addProperty(propertyMobile);
        request.addProperty(propertyRole);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            // Any reply that is not a single simple value fails here and comes back as null.
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        // The returned text is also left in responseJSON for main's parse.
        return responseJSON;
    }

    /**
     * Has the same two-field shape as JSONGETSTUDENTS, but keyed by an ID element instead of
     * Mobile; Role keeps its capital R.
     */
    public String JSONGETDATA(String ID, String Role, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();
        PropertyInfo propertyRole = new PropertyInfo();

        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        propertyRole.setName("Role");
        propertyRole.setValue(Role);
        propertyRole.setType(String.class);

        // ID is written first, then Role.
        request.addProperty(propertyID);
        request.addProperty(propertyRole);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            // Prints the failure and returns null without rethrowing, so the caller cannot tell a
            // network error from a fault.
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends the four-identifier set Head_Id, Subhead_Id, Std_Id, Batch_Id, in that order.
     * JSONGETCLASSWORK, JSONGETASSIGNMENT, JSONGETNOTICENEW, JSONGETLECTUREDAYWISE, JSONGETNOTES,
     * JSONGETTESTMONTH, JSONGETSHAREDIMAGES, JSONGETHOLIDAYNEW and JSONGETSOLUTIONS send the same
     * names in the same order. Each builds its own elements, so renaming one does not carry over
     * to the others.
     */
    public String JSONGETHOMEWORK(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        // Head_Id is the first child element, and each of the four names is case-sensitive on the
        // wire.
        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // Element order follows these addProperty calls, which here match the parameter order.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            // Homework, as passed by main, gives an action of NAMESPACE followed by Homework.
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null here, so a caller that parses the return value directly must check for
            // null first.
            return null;
        }


        return responseJSON;
    }

    /**
     * Builds a request identical in shape to JSONGETHOMEWORK's. Only the caller-supplied
     * methodName decides which operation answers; main passes Classwork.
     */
    public String JSONGETCLASSWORK(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // Adds the four identifiers in the shared order, Head_Id through Batch_Id.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            // Overwrites any reply left by an earlier call, including one from a different
            // operation.
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Builds the four-identifier request for whichever operation methodName names; main passes
     * Assignment. Apart from that name, the request matches JSONGETHOMEWORK's exactly.
     */
    public String JSONGETASSIGNMENT(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // The order matches the other four-identifier wrappers, so the same values can be reused
        // across them.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure leaves the earlier reply in responseJSON while this method returns null.
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends only Head_Id and Subhead_Id, the first two of the four-identifier set, without Std_Id
     * or Batch_Id.
     */
    public String JSONGETTOD(String Head_Id, String Subhead_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        // Adds just two child elements, Head_Id then Subhead_Id.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            // Stores the single primitive reply as text; nothing here checks that it is JSON.
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends the four-identifier set. JSONGETNOTICE instead sends UID, B_Code and Medium, so
     * switching between the two notice operations needs a different wrapper, not just a different
     * methodName.
     */
    public String JSONGETNOTICENEW(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // Adds the identifiers in the shared four-identifier order.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null after printing the trace, as every wrapper in this class does.
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends the four-identifier set. This is unlike JSONGETLECTURE, which sends eight differently
     * named fields, so neither wrapper can stand in for the other.
     */
    public String JSONGETLECTUREDAYWISE(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // Adds the same four elements in the same order as JSONGETHOMEWORK.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            // The reply text is taken verbatim, with no trimming or decoding.
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends Type followed by the four-identifier set, five elements in all.
     */
    public String JSONGETCIRCULAR(String Type, String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyType = new PropertyInfo();
        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        propertyType.setName("Type");
        propertyType.setValue(Type);
        propertyType.setType(String.class);

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // Type is added first, so it precedes the identifiers in the XML body, just as it leads
        // the parameter list.
        request.addProperty(propertyType);
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            // GetCircular, as passed by main, gives the action NAMESPACE followed by GetCircular.
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends a single ID element. JSONFEESUMMARY, JSONFEESLOG, JSONGETTESTATTENDANCE and
     * JSONGETSTDPHOTO send the same single element and differ only in the operation named.
     */
    public String JSONGETREMARKS(String ID, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();

        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        // Adds the only child element; the request body holds just ID.
        request.addProperty(propertyID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup and a network error both come back as null here.
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends a single ID element to the operation methodName names; main passes FeesSummary. The
     * request is identical to JSONGETREMARKS apart from that name.
     */
    public String JSONFEESUMMARY(String ID, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();

        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        // Adds ID as the request's only element.
        request.addProperty(propertyID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            // Stores the reply in the shared field that main parses.
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Builds the same single-ID request as JSONFEESUMMARY; main sends it to FeesLog.
     */
    public String JSONFEESLOG(String ID, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();

        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        // The request again holds ID as its only element.
        request.addProperty(propertyID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null without touching the shared field.
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends the four-identifier set; main sends it to Notes.
     */
    public String JSONGETNOTES(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // Adds Head_Id, Subhead_Id, Std_Id, Batch_Id, in that order.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            // Prints every successful reply; large replies go to standard output in full.
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends the four-identifier set followed by Sub_Id, five elements in all.
     */
    public String JSONGETONLINETEST(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String Sub_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();
        PropertyInfo propertySub_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        propertySub_Id.setName("Sub_Id");
        propertySub_Id.setValue(Sub_Id);
        propertySub_Id.setType(String.class);

        // Sub_Id is added last, after Batch_Id, matching its place in the parameter list.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);
        request.addProperty(propertySub_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from the transport or from the cast, lands here.
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends the four-identifier set; main sends it to TestMonth.
     */
    public String JSONGETTESTMONTH(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // Adds the four identifiers in the shared order.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            // Replaces any earlier reply, such as one from the online test call before it in main.
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends the four-identifier set followed by Monthname, which goes out as a plain string with
     * no format check.
     */
    public String JSONGETTESTSCHEDULE(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String Monthname, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();
        PropertyInfo propertyMonthName = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // The local variable is spelled propertyMonthName, but the element written is Monthname
        // with a lowercase n, the spelling JSONGETTESTRESULTS also uses.
        propertyMonthName.setName("Monthname");
        propertyMonthName.setValue(Monthname);
        propertyMonthName.setType(String.class);

        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);
        // Adds Monthname as the fifth and last element.
        request.addProperty(propertyMonthName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // A null return here carries no detail; the cause only appears in the printed trace.
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends the four-identifier set; main passes GetSharedImage. The reply must still be one
     * simple value, or the cast below fails.
     */
    public String JSONGETSHAREDIMAGES(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // Adds the four identifiers in the shared order.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            // A reply holding structured data rather than one text value makes this cast throw,
            // and the method then returns null.
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends ID then a lowercase role. This matches JSONGENERATEOTP's spelling and not
     * JSONGETDATA's Role, even though both this method and JSONGETDATA pair an ID with a role.
     */
    public String JSONINSERTLASTSEEN(String ID, String role, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();
        PropertyInfo propertyrole = new PropertyInfo();

        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        // Writes the element as role in lowercase; XML names are case-sensitive, so Role would be
        // a different element.
        propertyrole.setName("role");
        propertyrole.setValue(role);
        propertyrole.setType(String.class);

        request.addProperty(propertyID);
        request.addProperty(propertyrole);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            // The service's answer to this update is printed and returned like any fetched data.
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends eight fields: Type, UID, B_Code, Medium, Std, Div, Batch, Uploadtype. With nine String
     * parameters, a transposed argument still compiles and is sent under the wrong element name.
     */
    public String JSONGETLECTURE(String Type, String UID, String B_Code, String Medium, String Std, String Div, String Batch, String Uploadtype, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyType = new PropertyInfo();
        PropertyInfo propertyUID = new PropertyInfo();
        PropertyInfo propertyB_Code = new PropertyInfo();
        PropertyInfo propertyMedium = new PropertyInfo();
        PropertyInfo propertyStd = new PropertyInfo();
        PropertyInfo propertyDiv = new PropertyInfo();
        PropertyInfo propertyBatch = new PropertyInfo();
        PropertyInfo propertyUploadtype = new PropertyInfo();

        propertyType.setName("Type");
        propertyType.setValue(Type);
        propertyType.setType(String.class);

        propertyUID.setName("UID");
        propertyUID.setValue(UID);
        propertyUID.setType(String.class);

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);

        propertyMedium.setName("Medium");
        propertyMedium.setValue(Medium);
        propertyMedium.setType(String.class);

        propertyStd.setName("Std");
        propertyStd.setValue(Std);
        propertyStd.setType(String.class);

        propertyDiv.setName("Div");
        propertyDiv.setValue(Div);
        propertyDiv.setType(String.class);

        propertyBatch.setName("Batch");
        propertyBatch.setValue(Batch);
        propertyBatch.setType(String.class);

        propertyUploadtype.setName("Uploadtype");
        propertyUploadtype.setValue(Uploadtype);
        propertyUploadtype.setType(String.class);

        // The first seven elements, Type through Batch, are the same leading fields that
        // JSONGETSYLLABUS, JSONGETEXAMTIMETABLE, JSONGETRESULTS and JSONGETFEES send, in the same
        // order.
        request.addProperty(propertyType);
        request.addProperty(propertyUID);
        request.addProperty(propertyB_Code);
        request.addProperty(propertyMedium);
        request.addProperty(propertyStd);
        request.addProperty(propertyDiv);
        request.addProperty(propertyBatch);
        // Uploadtype is added last, after Batch.
        request.addProperty(propertyUploadtype);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure.
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends only UID and B_Code, with no Medium or class fields.
     */
    public String JSONGETEXAM(String UID, String B_Code, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyUID = new PropertyInfo();
        PropertyInfo propertyB_Code = new PropertyInfo();

        propertyUID.setName("UID");
        propertyUID.setValue(UID);
        propertyUID.setType(String.class);

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);


        // Adds UID first, then B_Code.
        request.addProperty(propertyUID);
        request.addProperty(propertyB_Code);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // A fault reply from the service also ends here, because getResponse throws it.
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends nine fields: the seven shared leading fields, then Exam, then Uploadtype.
     */
    public String JSONGETSYLLABUS(String Type, String UID, String B_Code, String Medium, String Std, String Div, String Batch, String Exam, String Uploadtype, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyType = new PropertyInfo();
        PropertyInfo propertyUID = new PropertyInfo();
        PropertyInfo propertyB_Code = new PropertyInfo();
        PropertyInfo propertyMedium = new PropertyInfo();
        PropertyInfo propertyStd = new PropertyInfo();
        PropertyInfo propertyDiv = new PropertyInfo();
        PropertyInfo propertyBatch = new PropertyInfo();
        PropertyInfo propertyExam = new PropertyInfo();
        PropertyInfo propertyUploadtype = new PropertyInfo();

        propertyType.setName("Type");
        propertyType.setValue(Type);
        propertyType.setType(String.class);

        propertyUID.setName("UID");
        propertyUID.setValue(UID);
        propertyUID.setType(String.class);

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);

        propertyMedium.setName("Medium");
        propertyMedium.setValue(Medium);
        propertyMedium.setType(String.class);

        propertyStd.setName("Std");
        propertyStd.setValue(Std);
        propertyStd.setType(String.class);

        propertyDiv.setName("Div");
        propertyDiv.setValue(Div);
        propertyDiv.setType(String.class);

        propertyBatch.setName("Batch");
        propertyBatch.setValue(Batch);
        propertyBatch.setType(String.class);

        propertyExam.setName("Exam");
        propertyExam.setValue(Exam);
        propertyExam.setType(String.class);

        propertyUploadtype.setName("Uploadtype");
        propertyUploadtype.setValue(Uploadtype);
        propertyUploadtype.setType(String.class);

        request.addProperty(propertyType);
        request.addProperty(propertyUID);
        request.addProperty(propertyB_Code);
        request.addProperty(propertyMedium);
        request.addProperty(propertyStd);
        request.addProperty(propertyDiv);
        request.addProperty(propertyBatch);
        // Exam is added between Batch and Uploadtype, so Uploadtype stays last, as in
        // JSONGETLECTURE.
        request.addProperty(propertyExam);
        request.addProperty(propertyUploadtype);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            // Converts the primitive reply to text and keeps it in the shared field.
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends the same nine elements, in the same order, as JSONGETSYLLABUS; only the caller's
     * methodName separates the two, and main passes ExamTimetable.
     */
    public String JSONGETEXAMTIMETABLE(String Type, String UID, String B_Code, String Medium, String Std, String Div, String Batch, String Exam, String Uploadtype, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyType = new PropertyInfo();
        PropertyInfo propertyUID = new PropertyInfo();
        PropertyInfo propertyB_Code = new PropertyInfo();
        PropertyInfo propertyMedium = new PropertyInfo();
        PropertyInfo propertyStd = new PropertyInfo();
        PropertyInfo propertyDiv = new PropertyInfo();
        PropertyInfo propertyBatch = new PropertyInfo();
        PropertyInfo propertyExam = new PropertyInfo();
        PropertyInfo propertyUploadtype = new PropertyInfo();

        propertyType.setName("Type");
        propertyType.setValue(Type);
        propertyType.setType(String.class);

        propertyUID.setName("UID");
        propertyUID.setValue(UID);
        propertyUID.setType(String.class);

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);

        propertyMedium.setName("Medium");
        propertyMedium.setValue(Medium);
        propertyMedium.setType(String.class);

        propertyStd.setName("Std");
        propertyStd.setValue(Std);
        propertyStd.setType(String.class);

        propertyDiv.setName("Div");
        propertyDiv.setValue(Div);
        propertyDiv.setType(String.class);

        propertyBatch.setName("Batch");
        propertyBatch.setValue(Batch);
        propertyBatch.setType(String.class);

        propertyExam.setName("Exam");
        propertyExam.setValue(Exam);
        propertyExam.setType(String.class);

        propertyUploadtype.setName("Uploadtype");
        propertyUploadtype.setValue(Uploadtype);
        propertyUploadtype.setType(String.class);

        // Adds Type first and Uploadtype last, with Exam just before it.
        request.addProperty(propertyType);
        request.addProperty(propertyUID);
        request.addProperty(propertyB_Code);
        request.addProperty(propertyMedium);
        request.addProperty(propertyStd);
        request.addProperty(propertyDiv);
        request.addProperty(propertyBatch);
        request.addProperty(propertyExam);
        request.addProperty(propertyUploadtype);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null after printing.
            return null;
        }


        return responseJSON;
    }

    /**
     * Sends ID and Status, in that order; Status is passed through as given, with no check on its
     * value.
     */
    public String JSONGETATTENDANCE(String ID, String Status, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();
        PropertyInfo propertyStatus = new PropertyInfo();


        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        propertyStatus.setName("Status");
        propertyStatus.setValue(Status);
        propertyStatus.setType(String.class);

        // Adds ID first, then Status.
        request.addProperty(propertyID);
        request.addProperty(propertyStatus);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // The shared reply is not cleared on failure.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends the four-identifier set. JSONGETHOLIDAY instead sends Type, UID, B_Code, Medium and
     * Batch, so the two holiday wrappers take different inputs.
     */
    public String JSONGETHOLIDAYNEW(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // Adds the identifiers in the shared four-identifier order.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            // Main passes Holiday_New, so the action is NAMESPACE followed by Holiday_New,
            // underscore included.
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends eleven fields: the seven shared leading fields, then Grno, Rollno, Exam and
     * Uploadtype, with Grno and Rollno capitalised.
     */
    public String JSONGETRESULTS(String Type, String UID, String B_Code, String Medium, String Std, String Div, String Batch, String Grno, String Rollno, String Exam, String Uploadtype, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyType = new PropertyInfo();
        PropertyInfo propertyUID = new PropertyInfo();
        PropertyInfo propertyB_Code = new PropertyInfo();
        PropertyInfo propertyMedium = new PropertyInfo();
        PropertyInfo propertyStd = new PropertyInfo();
        PropertyInfo propertyDiv = new PropertyInfo();
        PropertyInfo propertyBatch = new PropertyInfo();
        PropertyInfo propertyGrno = new PropertyInfo();
        PropertyInfo propertyRollno = new PropertyInfo();
        PropertyInfo propertyExam = new PropertyInfo();
        PropertyInfo propertyUploadtype = new PropertyInfo();

        propertyType.setName("Type");
        propertyType.setValue(Type);
        propertyType.setType(String.class);

        propertyUID.setName("UID");
        propertyUID.setValue(UID);
        propertyUID.setType(String.class);

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);

        propertyMedium.setName("Medium");
        propertyMedium.setValue(Medium);
        propertyMedium.setType(String.class);

        propertyStd.setName("Std");
        propertyStd.setValue(Std);
        propertyStd.setType(String.class);

        propertyDiv.setName("Div");
        propertyDiv.setValue(Div);
        propertyDiv.setType(String.class);

        propertyBatch.setName("Batch");
        propertyBatch.setValue(Batch);
        propertyBatch.setType(String.class);

        propertyGrno.setName("Grno");
        propertyGrno.setValue(Grno);
        propertyGrno.setType(String.class);

        propertyRollno.setName("Rollno");
        propertyRollno.setValue(Rollno);
        propertyRollno.setType(String.class);

        propertyExam.setName("Exam");
        propertyExam.setValue(Exam);
        propertyExam.setType(String.class);

        propertyUploadtype.setName("Uploadtype");
        propertyUploadtype.setValue(Uploadtype);
        propertyUploadtype.setType(String.class);

        request.addProperty(propertyType);
        request.addProperty(propertyUID);
        request.addProperty(propertyB_Code);
        request.addProperty(propertyMedium);
        request.addProperty(propertyStd);
        request.addProperty(propertyDiv);
        request.addProperty(propertyBatch);
        // Grno is added before Rollno. JSONGETFEES sends the same two values in lowercase and in
        // the opposite order, rollno then grno.
        request.addProperty(propertyGrno);
        request.addProperty(propertyRollno);
        request.addProperty(propertyExam);
        // Uploadtype is the eleventh and final element.
        request.addProperty(propertyUploadtype);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null when any step from sending to the cast fails.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends ID, Subject and Suggestion, in that order. The reply is returned and stored as text
     * exactly as the fetch wrappers do.
     */
    public String JSONSETSUGGESTION(String ID, String Subject, String Suggestion, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();
        PropertyInfo propertySubject = new PropertyInfo();
        PropertyInfo propertySuggestion = new PropertyInfo();

        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        propertySubject.setName("Subject");
        propertySubject.setValue(Subject);
        propertySubject.setType(String.class);

        propertySuggestion.setName("Suggestion");
        propertySuggestion.setValue(Suggestion);
        propertySuggestion.setType(String.class);

        // Adds ID first, then Subject, then the Suggestion text.
        request.addProperty(propertyID);
        request.addProperty(propertySubject);
        request.addProperty(propertySuggestion);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            // The service's acknowledgement is printed like any data reply.
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends nine fields: the seven shared leading fields, then rollno and grno, both lowercase.
     */
    public String JSONGETFEES(String Type, String UID, String B_Code, String Medium, String Std, String Div, String Batch, String rollno, String grno, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyType = new PropertyInfo();
        PropertyInfo propertyUID = new PropertyInfo();
        PropertyInfo propertyB_Code = new PropertyInfo();
        PropertyInfo propertyMedium = new PropertyInfo();
        PropertyInfo propertyStd = new PropertyInfo();
        PropertyInfo propertyDiv = new PropertyInfo();
        PropertyInfo propertyBatch = new PropertyInfo();
        PropertyInfo propertyrollno = new PropertyInfo();
        PropertyInfo propertygrno = new PropertyInfo();

        propertyType.setName("Type");
        propertyType.setValue(Type);
        propertyType.setType(String.class);

        propertyUID.setName("UID");
        propertyUID.setValue(UID);
        propertyUID.setType(String.class);

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);

        propertyMedium.setName("Medium");
        propertyMedium.setValue(Medium);
        propertyMedium.setType(String.class);

        propertyStd.setName("Std");
        propertyStd.setValue(Std);
        propertyStd.setType(String.class);

        propertyDiv.setName("Div");
        propertyDiv.setValue(Div);
        propertyDiv.setType(String.class);

        propertyBatch.setName("Batch");
        propertyBatch.setValue(Batch);
        propertyBatch.setType(String.class);

        // Writes the element as rollno in lowercase, unlike JSONGETRESULTS' Rollno.
        propertyrollno.setName("rollno");
        propertyrollno.setValue(rollno);
        propertyrollno.setType(String.class);

        propertygrno.setName("grno");
        propertygrno.setValue(grno);
        propertygrno.setType(String.class);

        request.addProperty(propertyType);
        request.addProperty(propertyUID);
        request.addProperty(propertyB_Code);
        request.addProperty(propertyMedium);
        request.addProperty(propertyStd);
        request.addProperty(propertyDiv);
        request.addProperty(propertyBatch);
        // rollno is added before grno, mirroring the parameter order. Swapping the two arguments
        // at a call site would silently swap the values on the wire.
        request.addProperty(propertyrollno);
        request.addProperty(propertygrno);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null without rethrowing.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends UID, B_Code and Medium, in that order. JSONGETMEALCALENDAR and JSONGETNOTICE send the
     * same three elements.
     */
    public String JSONGETBUSROUTE(String UID, String B_Code, String Medium, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyUID = new PropertyInfo();
        PropertyInfo propertyB_Code = new PropertyInfo();
        PropertyInfo propertyMedium = new PropertyInfo();

        propertyUID.setName("UID");
        propertyUID.setValue(UID);
        propertyUID.setType(String.class);

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);

        propertyMedium.setName("Medium");
        propertyMedium.setValue(Medium);
        propertyMedium.setType(String.class);

        // Adds UID first, then B_Code, then Medium.
        request.addProperty(propertyUID);
        request.addProperty(propertyB_Code);
        request.addProperty(propertyMedium);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends the same three elements as JSONGETBUSROUTE, so which operation runs depends only on
     * the methodName the caller passes.
     */
    public String JSONGETMEALCALENDAR(String UID, String B_Code, String Medium, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyUID = new PropertyInfo();
        PropertyInfo propertyB_Code = new PropertyInfo();
        PropertyInfo propertyMedium = new PropertyInfo();

        propertyUID.setName("UID");
        propertyUID.setValue(UID);
        propertyUID.setType(String.class);

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);

        propertyMedium.setName("Medium");
        propertyMedium.setValue(Medium);
        propertyMedium.setType(String.class);

        // Adds the three elements in the same order as JSONGETBUSROUTE.
        request.addProperty(propertyUID);
        request.addProperty(propertyB_Code);
        request.addProperty(propertyMedium);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure and leaves the shared field alone.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends Type, UID, B_Code, Medium and Batch. Batch is sent without Std or Div, unlike the
     * wrappers with the seven shared leading fields.
     */
    public String JSONGETHOLIDAY(String Type, String UID, String B_Code, String Medium, String Batch, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyType = new PropertyInfo();
        PropertyInfo propertyUID = new PropertyInfo();
        PropertyInfo propertyB_Code = new PropertyInfo();
        PropertyInfo propertyMedium = new PropertyInfo();
        PropertyInfo propertyBatch = new PropertyInfo();

        propertyType.setName("Type");
        propertyType.setValue(Type);
        propertyType.setType(String.class);

        propertyUID.setName("UID");
        propertyUID.setValue(UID);
        propertyUID.setType(String.class);

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);

        propertyMedium.setName("Medium");
        propertyMedium.setValue(Medium);
        propertyMedium.setType(String.class);

        propertyBatch.setName("Batch");
        propertyBatch.setValue(Batch);
        propertyBatch.setType(String.class);

        // Adds Type first and Batch last.
        request.addProperty(propertyType);
        request.addProperty(propertyUID);
        request.addProperty(propertyB_Code);
        request.addProperty(propertyMedium);
        request.addProperty(propertyBatch);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends a single B_Code element; main passes NORVOLORBranch as the operation name.
     */
    public String JSONGETBRANCHOVERVIEW(String B_Code, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyB_Code = new PropertyInfo();

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);

        // Adds B_Code as the only child element.
        request.addProperty(propertyB_Code);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends UID, B_Code and Medium, the same elements as JSONGETBUSROUTE.
     */
    public String JSONGETNOTICE(String UID, String B_Code, String Medium, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyUID = new PropertyInfo();
        PropertyInfo propertyB_Code = new PropertyInfo();
        PropertyInfo propertyMedium = new PropertyInfo();

        propertyUID.setName("UID");
        propertyUID.setValue(UID);
        propertyUID.setType(String.class);

        propertyB_Code.setName("B_Code");
        propertyB_Code.setValue(B_Code);
        propertyB_Code.setType(String.class);

        propertyMedium.setName("Medium");
        propertyMedium.setValue(Medium);
        propertyMedium.setType(String.class);

        // Adds the elements in the order UID, B_Code, Medium.
        request.addProperty(propertyUID);
        request.addProperty(propertyB_Code);
        request.addProperty(propertyMedium);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends Type and Sr_No, in that order. Sr_No goes out as a string, with no numeric parsing.
     */
    public String JSONGETEVENTS(String Type, String Sr_No, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyType = new PropertyInfo();
        PropertyInfo propertySr_No = new PropertyInfo();

        propertyType.setName("Type");
        propertyType.setValue(Type);
        propertyType.setType(String.class);

        propertySr_No.setName("Sr_No");
        propertySr_No.setValue(Sr_No);
        propertySr_No.setType(String.class);

        // Adds Type first, then Sr_No.
        request.addProperty(propertyType);
        request.addProperty(propertySr_No);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends ID and Monthname, using the same Monthname spelling as JSONGETTESTSCHEDULE.
     */
    public String JSONGETTESTRESULTS(String ID, String Monthname, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();
        PropertyInfo propertyMonthname = new PropertyInfo();

        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        propertyMonthname.setName("Monthname");
        propertyMonthname.setValue(Monthname);
        propertyMonthname.setType(String.class);

        // Adds ID first, then Monthname.
        request.addProperty(propertyID);
        request.addProperty(propertyMonthname);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends a single ID element, the same shape as JSONGETREMARKS.
     */
    public String JSONGETTESTATTENDANCE(String ID, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();

        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        // Adds ID as the only element.
        request.addProperty(propertyID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends a single ID element. The reply is still taken as one primitive text value, so whatever
     * this operation returns must arrive as a simple value to avoid the cast failing.
     */
    public String JSONGETSTDPHOTO(String ID, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();

        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        // Adds ID as the only element.
        request.addProperty(propertyID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends the four-identifier set; main sends it to Solutions.
     */
    public String JSONGETSOLUTIONS(String Head_Id, String Subhead_Id, String Std_Id, String Batch_Id, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyHead_Id = new PropertyInfo();
        PropertyInfo propertySubhead_Id = new PropertyInfo();
        PropertyInfo propertyStd_Id = new PropertyInfo();
        PropertyInfo propertyBatch_Id = new PropertyInfo();

        propertyHead_Id.setName("Head_Id");
        propertyHead_Id.setValue(Head_Id);
        propertyHead_Id.setType(String.class);

        propertySubhead_Id.setName("Subhead_Id");
        propertySubhead_Id.setValue(Subhead_Id);
        propertySubhead_Id.setType(String.class);

        propertyStd_Id.setName("Std_Id");
        propertyStd_Id.setValue(Std_Id);
        propertyStd_Id.setType(String.class);

        propertyBatch_Id.setName("Batch_Id");
        propertyBatch_Id.setValue(Batch_Id);
        propertyBatch_Id.setType(String.class);

        // Adds the four identifiers in the shared order.
        request.addProperty(propertyHead_Id);
        request.addProperty(propertySubhead_Id);
        request.addProperty(propertyStd_Id);
        request.addProperty(propertyBatch_Id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure.
            return null;
        }

        return responseJSON;
    }

    /**
     * Sends ID, Month and Year as strings, with no numeric or range check, so a month of 13 is
     * sent as given.
     */
    public String JSONGETBIOATTENDANCE(String ID, String Month, String Year, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo propertyID = new PropertyInfo();
        PropertyInfo propertyMonth = new PropertyInfo();
        PropertyInfo propertyYear = new PropertyInfo();

        propertyID.setName("ID");
        propertyID.setValue(ID);
        propertyID.setType(String.class);

        propertyMonth.setName("Month");
        propertyMonth.setValue(Month);
        propertyMonth.setType(String.class);

        propertyYear.setName("Year");
        propertyYear.setValue(Year);
        propertyYear.setType(String.class);

        // Adds ID first, then Month, then Year.
        request.addProperty(propertyID);
        request.addProperty(propertyMonth);
        request.addProperty(propertyYear);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(URL);
        try {
            String action = NAMESPACE + methodName;
            transportSE.call(action, envelope);
            SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
            responseJSON = soapPrimitive.toString();
            System.out.println("responseJSON " + responseJSON);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure, leaving the earlier reply in responseJSON.
            return null;
        }

        return responseJSON;
    }

}
