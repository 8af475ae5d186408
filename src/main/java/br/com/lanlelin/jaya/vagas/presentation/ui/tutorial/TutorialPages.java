/*
 * Six pages, each carrying an int from 0 to 5 that matches its declaration order, read back
 * through getType.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial;

public enum TutorialPages {
    START_PAGE_1(0),
    FINISH_PAGE_1(1),
    START_PAGE_2(2),
    FINISH_PAGE_2(3),
    START_PAGE_3(4),
    FINISH_PAGE_3(5);

    private int type;

    TutorialPages(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
