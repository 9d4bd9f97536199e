/*
 * Plain mutable holder for one student row: five string fields, each with a getter and setter and
 * no checks.
 */
package info.norvolor.gkclasses.userselection;

/** One linked student as listed by GetStudents. */
public class UserItems {
    /**
     * Every field stays null until its setter runs, and a setter stores whatever it is given, null
     * included.
     */
    private String user, id, std, div, grno;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public String getDiv() {
        return div;
    }

    public void setDiv(String div) {
        this.div = div;
    }

    public String getGrno() {
        return grno;
    }

    public void setGrno(String grno) {
        this.grno = grno;
    }
}
