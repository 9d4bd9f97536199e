package info.norvolor.gkclasses.classwork;

import info.norvolor.gkclasses.homework.HomeworkItems;

/** One classwork card: the same fields as a homework card. */
public class ClassworkItems extends HomeworkItems {
}
