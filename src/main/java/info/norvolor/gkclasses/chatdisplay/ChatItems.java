/*
 * Holds one chat message as five strings (serial number, sender name, text, sent time and role),
 * each set and read through plain accessors; none is parsed, so unset fields read as null.
 */
package info.norvolor.gkclasses.chatdisplay;

/** One chat message between a faculty member and an admin. */
public class ChatItems {
    private String Srno, Name, Message, Sendon, Role;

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

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getSendon() {
        return Sendon;
    }

    public void setSendon(String sendon) {
        Sendon = sendon;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }
}
