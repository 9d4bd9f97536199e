/*
 * Plain data holder for one student record. Every field is a string with one getter and one setter
 * and no checks, so each value is null until it is set.
 */
package info.norvolor.gkclasses.adminremarks;

public class StudentItems {

    private String Name;
    private String Student_ID;
    private String Batch;
    private String Std;
    private String Batch_ID;
    private String Std_ID;
    private String ID;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getStudent_ID() {
        return Student_ID;
    }

    public void setStudent_ID(String student_ID) {
        Student_ID = student_ID;
    }

    /**
     * Returns the stored string as it was given. Nothing here trims, splits or joins the parts of
     * a name; callers build the full name themselves before they set it.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
