/*
 * Holds one student from the search results as five plain strings, each with a getter and setter;
 * nothing is checked or converted, and unset fields read as null.
 */
package info.norvolor.gkclasses.adminsearchstudent;

/** One student of the search results. */
public class StudentItems {
    private String Srno;
    private String Name;
    private String Stdid;
    /**
     * Std_ID and Batch_ID are separate fields from Stdid, each reached only through its own
     * accessors.
     */
    private String Std_ID;
    private String Batch_ID;

    public String getSrno() {
        return Srno;
    }

    public void setSrno(String srno) {
        Srno = srno;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStdid() {
        return Stdid;
    }

    public void setStdid(String stdid) {
        Stdid = stdid;
    }

    public String getStd_ID() {
        return Std_ID;
    }

    public void setStd_ID(String std_ID) {
        Std_ID = std_ID;
    }

    public String getBatch_ID() {
        return Batch_ID;
    }

    public void setBatch_ID(String batch_ID) {
        Batch_ID = batch_ID;
    }
}
