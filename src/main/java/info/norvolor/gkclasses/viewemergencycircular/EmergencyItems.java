package info.norvolor.gkclasses.viewemergencycircular;

import info.norvolor.gkclasses.notice.NoticeItems;

/** One emergency circular card: the same fields as a notice card. */
public class EmergencyItems extends NoticeItems {
}
