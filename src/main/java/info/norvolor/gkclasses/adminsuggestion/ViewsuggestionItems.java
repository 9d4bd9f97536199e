/*
 * Holds one suggestion as twelve plain strings, each with its own getter and setter. Nothing is
 * validated, parsed or defaulted, so a field never set reads back as null. The setters can
 * overwrite any field, Status included, after the object is built.
 */
package info.norvolor.gkclasses.adminsuggestion;

/** One suggestion sent by a student or parent. */
public class ViewsuggestionItems {
    private String Subject;
    private String Description;
    private String Posted;
    private String Uploaded;
    private String Grno;
    private String Rollno;
    private String Std;
    private String Batch;
    private String Suggid;
    private String Status;
    /**
     * Std_id and Batch_Id are separate from Std and Batch; setting one never changes the other.
     */
    private String Std_id;
    private String Batch_Id;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPosted() {
        return Posted;
    }

    public void setPosted(String posted) {
        Posted = posted;
    }

    public String getUploaded() {
        return Uploaded;
    }

    public void setUploaded(String uploaded) {
        Uploaded = uploaded;
    }

    public String getGrno() {
        return Grno;
    }

    public void setGrno(String grno) {
        Grno = grno;
    }

    public String getRollno() {
        return Rollno;
    }

    public void setRollno(String rollno) {
        Rollno = rollno;
    }

    public String getStd() {
        return Std;
    }

    public void setStd(String std) {
        Std = std;
    }

    public String getBatch() {
        return Batch;
    }

    public void setBatch(String batch) {
        Batch = batch;
    }

    public String getSuggid() {
        return Suggid;
    }

    public void setSuggid(String suggid) {
        Suggid = suggid;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStd_id() {
        return Std_id;
    }

    public void setStd_id(String std_id) {
        Std_id = std_id;
    }

    public String getBatch_Id() {
        return Batch_Id;
    }

    public void setBatch_Id(String batch_Id) {
        Batch_Id = batch_Id;
    }
}
