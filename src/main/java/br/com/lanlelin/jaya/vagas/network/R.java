package br.com.lanlelin.jaya.vagas.network;

public final class R {
    private R() {

    }

    public static final class string {
        public static final int app_name = 2131886345;
        private string() {

        }
    }
}
