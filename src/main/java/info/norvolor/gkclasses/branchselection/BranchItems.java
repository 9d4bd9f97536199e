/*
 * Holds one branch's id, name and address as strings; FacultyBranchSelectionFragment fills them
 * from the Head_Id, Medium and Head_Address fields of each GetMedium row.
 */
package info.norvolor.gkclasses.branchselection;

/** One branch as listed by GetMedium. */
public class BranchItems {
    private String head_id, head_name, head_address;

    public String getHead_id() {
        return head_id;
    }

    public void setHead_id(String head_id) {
        this.head_id = head_id;
    }

    public String getHead_name() {
        return head_name;
    }

    public void setHead_name(String head_name) {
        this.head_name = head_name;
    }

    public String getHead_address() {
        return head_address;
    }

    public void setHead_address(String head_address) {
        this.head_address = head_address;
    }
}
