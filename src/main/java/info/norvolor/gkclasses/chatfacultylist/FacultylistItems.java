/*
 * Holds one faculty member of the admin's list as four strings (serial number, id, name and
 * count); nothing is parsed, so Count stays text and unset fields read as null.
 */
package info.norvolor.gkclasses.chatfacultylist;

/** One faculty member in the admin's faculty list. */
public class FacultylistItems {
    private String Srno, Id, Name, Count;

    public String getSrno() {
        return Srno;
    }

    public void setSrno(String srno) {
        Srno = srno;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }
}
