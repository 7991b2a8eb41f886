package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import model.User;

import utils.MCrypt;
import utils.Utils;

public class UsersRepository {

    private Utils utils = new Utils();

    /**
     * Inserta un usuario
     * @param db database
     * @param user usuario
     */
    public void insertUser(SQLiteDatabase db, User user) {

        String name = user.getName();
        String cellphone = user.getCellphone();
        String dui = user.getDui();
        String email = user.getEmail();
        // The password is stored exactly as given. validUser compares against the hex of its
        // MCrypt encryption, so this value must already be in that form or login will never match.
        String password = user.getPassword();
        String os = user.getOs();
        Date created = user.getCreated();

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("cellphone", cellphone);
        values.put("dui", dui);
        values.put("email", email);
        values.put("password", password);
        values.put("os", os);
        // Stored as text through dateFormatString. cursorToUser reads it back with stringToDate,
        // so both must use the same format.
        values.put("created", utils.dateFormatString(created));

        db.insert("Users", null, values);
        db.close();
    }

    /**
     * Hace LogIn a la app
     * @param db database
     */
    public void logIn(SQLiteDatabase db) {
        // There is no WHERE clause, so every row in Users is marked as logged in.
        String query = "UPDATE Users SET auth = 1;";
        db.execSQL(query);
        db.close();
    }

    /**
     * Hace LogOut a la app
     * @param db database
     */
    public void logOut(SQLiteDatabase db) {
        // Like logIn, this affects every row in Users.
        String query = "UPDATE Users SET auth = 0;";
        db.execSQL(query);
        db.close();
    }

    /**
     * Valida el usuario
     * @param db database
     * @param dui dui del usuario
     * @param pass password
     * @return true si el usuario existe, false cuando no
     */
    public Boolean validUser(SQLiteDatabase db, String dui, String pass) {

        MCrypt mCrypt = new MCrypt();

        String passEncrypted = null;
        try {
            passEncrypted = MCrypt.bytesToHex( mCrypt.encrypt(pass) );
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sql = "SELECT name FROM Users WHERE dui=? AND password=?";
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(dui), String.valueOf(passEncrypted) });
        // moveToFirst is false on an empty result, so true means at least one user has this dui
        // and password.
        Boolean result = cursor.moveToFirst();
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Valida si el usuario ya existe antes de registrarse
     * @param db database
     * @param dui dui del usuario
     * @return return true si ya existe, false cuando no
     */
    public Boolean validDUI(SQLiteDatabase db, String dui) {
        String sql = "SELECT name FROM Users WHERE dui=?;";
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(dui) });
        Boolean result = cursor.moveToFirst();
        cursor.close();
        db.close();
        return result;
    }

    /**
     * obtiene al unico usuario almacenado en la app
     * @param db database
     * @return usuario
     */
    public User getUser(SQLiteDatabase db) {

        User user;
        String selectQuery = "SELECT * FROM Users" ;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // On a fresh cursor, isAfterLast is true only when Users is empty, which gives null.
        // Otherwise the first row is returned.
        if(cursor.isAfterLast()) {
            user = null;
        }else{
            cursor.moveToFirst();
            user = cursorToUser(cursor);
        }

        cursor.close();
        db.close();

        return user;
    }

    /**
     * convierte un cursor a usuario
     * @param cursor cursor
     * @return usuario
     */
    private User cursorToUser(Cursor cursor) {

        int idxId = cursor.getColumnIndex("_id");
        int idxName = cursor.getColumnIndex("name");
        int idxCellphone = cursor.getColumnIndex("cellphone");
        int idxDUI = cursor.getColumnIndex("dui");
        int idxEmail = cursor.getColumnIndex("email");
        int idxPassword = cursor.getColumnIndex("password");
        int idxOS = cursor.getColumnIndex("os");
        int idxCreated = cursor.getColumnIndex("created");
        int idxAuth = cursor.getColumnIndex("auth");

        User objUser = new User();
        objUser.setId( cursor.getLong(idxId) );
        objUser.setName( cursor.getString(idxName) );
        objUser.setCellphone( cursor.getString(idxCellphone) );
        objUser.setDui( cursor.getString(idxDUI) );
        objUser.setEmail( cursor.getString(idxEmail) );
        objUser.setPassword( cursor.getString(idxPassword) );
        objUser.setOs( cursor.getString(idxOS) );
        objUser.setCreated( utils.stringToDate( cursor.getString(idxCreated) ) );
        // auth holds 1 after logIn and 0 after logOut.
        objUser.setAuth( cursor.getInt(idxAuth));

        return objUser;
    }
}
