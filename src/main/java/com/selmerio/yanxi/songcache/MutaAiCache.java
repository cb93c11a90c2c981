package com.selmerio.yanxi.songcache;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selmerio.utils.CursorUtils;
import com.selmerio.utils.MapToPairs;
import com.selmerio.yanxi.data.AppHolder;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.entity.db.MutaAICacheDO;

import d.f.a.a_2;
import d.f.a.b_2;
import d.f.b.l;
import d.f.b.m;
import d.f.b.v;
import d.f.b.w;
import d.f.b.x;
import d.f_2;
import d.h.g_2;
import d.k_2;
import d.q;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.a.a.a.c_2;
import org.a.a.a.d_2;
import org.a.a.a.h_2;
import org.a.a.a.j_2;
import org.a.a.a.n;
import org.a.a.a.p;

/**
 * SQLite cache of chat-style messages, scoped per logged-in user and per fans id.
 */
public final class MutaAiCache {

	  /**
	   * 表定义
	   */
	  public static final class TableColumns {

	    public static final TableColumns INSTANCE;

	    public final String getTableName() {
	      return TABLE_NAME;
	    }

	    public final String getID() {
	      return ID;
	    }

	    public final String getType() {
	      return TYPE;
	    }

	    public final String getBody() {
	      return BODY;
	    }

	    public final String getFromUser() {
	      return fromUser;
	    }

	    public final String getToUser() {
	      return toUser;
	    }

	    public final String getFromAvatar() {
	      return fromAvatar;
	    }

	    public final String getToAvatar() {
	      return toAvatar;
	    }

	    public final String getFromName() {
	      return fromName;
	    }

	    public final String getToName() {
	      return toName;
	    }

	    public final String getUser() {
	      return USER;
	    }

	    public final String getFans() {
	      return fans;
	    }

	    public final String getUpdateTime() {
	      return updateTime;
	    }

	    private static String TABLE_NAME;
	    private static String ID;
	    private static String TYPE;
	    private static String BODY;
	    private static String fromUser;
	    private static String toUser;
	    private static String fromAvatar;
	    private static String toAvatar;
	    private static String fromName;
	    private static String toName;
	    private static String USER;
	    private static String fans;
	    private static String updateTime;

	    private TableColumns() {
	    }

	    static {
	      BODY = "body";
	      ID = "id";
	      TABLE_NAME = "muta_ai_table";
	      TYPE = "type";
	      USER = "user";
	      fromAvatar = "from_avatar";
	      toAvatar = "to_avatar";
	      fromName = "from_name";
	      toName = "to_name";
	      fans = "fans";
	      updateTime = "update_time";
	      fromUser = "from_user";
	      toUser = "to_user";



	      // INSTANCE is created before the reassignments below, but every getter reads the static
	      // fields, so they return the final values.
	      INSTANCE = new TableColumns();
	      // 表名
	      TABLE_NAME = "muta_ai_table";
	      // 自增id
	      ID = "id";
	      TYPE = "type";
	      BODY = "body";
	      fromUser = "from_user";
	      toUser = "to_user";
	      fromAvatar = "from_avatar";
	      toAvatar = "to_avatar";
	      fromName = "from_name";
	      toName = "to_name";
	      USER = "user";
	      fans = "fans";
	      updateTime = "update_time";
	    }

	  }

	  /**
	   * Single-table SQLite helper; the table is dropped and rebuilt on any version change, so
	   * cached rows do not survive an upgrade or downgrade.
	   */
	  public static final class AICacheDB extends d_2 {

	    public static final CompanionObject Companion;
	    private static String DB_NAME;
	    private static int DB_VERSION;
	    private static final f_2 instanceLazy;

	    public void onCreate(SQLiteDatabase db) {
	      l.d(db, "db");
	      // Creates the table if missing, with id as an auto-increment primary key and type and
	      // update_time as integer columns; all other columns are text.
	      c_2.a(db, TableColumns.INSTANCE.getTableName(), true, d.m.h(TableColumns.INSTANCE.getID(), p.Ti().a(n.bFe.fr(p.Tk().Th() + ' ' + p.Tl().Th()))), d.m.h(TableColumns.INSTANCE.getType(), p.Ti()), d.m.h(TableColumns.INSTANCE.getBody(), p.Tj()), d.m.h(TableColumns.INSTANCE.getToUser(), p.Tj()), d.m.h(TableColumns.INSTANCE.getToName(), p.Tj()), d.m.h(TableColumns.INSTANCE.getToAvatar(), p.Tj()), d.m.h(TableColumns.INSTANCE.getFromUser(), p.Tj()), d.m.h(TableColumns.INSTANCE.getFromName(), p.Tj()), d.m.h(TableColumns.INSTANCE.getFromAvatar(), p.Tj()), d.m.h(TableColumns.INSTANCE.getUser(), p.Tj()), d.m.h(TableColumns.INSTANCE.getFans(), p.Tj()), d.m.h(TableColumns.INSTANCE.getUpdateTime(), p.Ti()));
	    }

	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	      l.d(db, "db");
	      // Drops the table if it exists, then recreates it; the cached data is discarded.
	      c_2.a(db, TableColumns.INSTANCE.getTableName(), true);
	      this.onCreate(db);
	    }

	    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	      l.d(db, "db");
	      // Same drop-and-recreate as upgrade, so installing a lower DB_VERSION does not fail.
	      c_2.a(db, TableColumns.INSTANCE.getTableName(), true);
	      this.onCreate(db);
	    }

	    public AICacheDB(Context ctx) {
	      // The cursor factory is null, so the default cursor is used.
	      super(ctx, DB_NAME, (SQLiteDatabase.CursorFactory) null, DB_VERSION);
	    }

	    public static final f_2 getLazyInstance() {
	      return instanceLazy;
	    }

	    // Default-argument constructor: falls back to the application context
	    public AICacheDB(Context context, int mask, d.f.b.g_2 marker) {
	      this((mask & 1) != 0 ? (Context) AppHolder.getApp().getApplication() : context);
	    }

	    /**
	     * Always opens the database with the application context.
	     */
	    public AICacheDB() {
	      this((Context) null, 1, (d.f.b.g_2) null);
	    }

	    static {
	      DB_NAME = "muta_ai.db";
	      DB_VERSION = 1;
	      // The companion is built before instanceLazy is assigned; getInstance must not be called
	      // from this block.
	      MutaAiCache.AICacheDB.CompanionObject companion = new MutaAiCache.AICacheDB.CompanionObject((d.f.b.g_2) null);
	      Companion = companion;
	      DB_NAME = "muta_ai.db";
	      DB_VERSION = 1;
	      // The instance is created once, on the first getInstance call, through AICacheDBFactory.
	      instanceLazy = d.g_2.h((a_2) MutaAiCache.AICacheDB.AICacheDBFactory.INSTANCE);
	    }

	    public static final class CompanionObject {

	      /**
	       * Returns the shared lazily created helper, so all callers use one database connection
	       * owner.
	       */
	      public final AICacheDB getInstance() {
	        f_2 lazy = MutaAiCache.AICacheDB.getLazyInstance();
	        g_2 property = $$delegatedProperties[0];
	        return (AICacheDB) lazy.getValue();
	      }

	      static final g_2[] $$delegatedProperties = new g_2[]{(g_2) x.a(new v(x.x(MutaAiCache.AICacheDB.CompanionObject.class), "instance", "getInstance()Lcom/selmerio/yanxi/model/database/MutaAICacheHelper$AICacheDB;"))};

	      private CompanionObject() {
	      }

	      public CompanionObject(d.f.b.g_2 marker) {
	        this();
	      }
	    }

	    static final class AICacheDBFactory extends m implements a_2 {

	      public final AICacheDB create() {
	        return new AICacheDB((Context) null, 1, (d.f.b.g_2) null);
	      }

	      public Object invoke() {
	        return this.create();
	      }

	      public static final MutaAiCache.AICacheDB.AICacheDBFactory INSTANCE = new MutaAiCache.AICacheDB.AICacheDBFactory();

	      AICacheDBFactory() {
	        super(0);
	      }
	    }
	  }

	  /**
	   * Singleton DAO; the user column is always filled from the current user preferences, so rows
	   * and queries are per user.
	   */
	  public static final class MutaAICacheDao {

	    /**
	     * Returns rows for the current user and the given fansId ordered by update_time ascending,
	     * oldest first. Returns null only if the query block does not assign a result.
	     */
	    public final List<MutaAICacheDO> queryByFans(String fansId) {
	      l.d(fansId, "fansId");
	      w.e_2 result = new w.e_2();
	      result.boZ = (List) null;
	      // The query runs inside the helper's database block and writes into result, which is
	      // read after the block returns.
	      getDb().t((b_2) (new FansQuery(result, fansId)));
	      return (List) result.boZ;
	    }

	    /**
	     * Overwrites user and update_time on the passed object before inserting, so caller values
	     * for those fields are ignored.
	     */
	    public final MutaAICacheDO save(MutaAICacheDO cacheDO) {
	      l.d(cacheDO, "cacheDO");
	      Application application = AppHolder.getApp().getApplication();
	      l.c(application, "app.application");
	      cacheDO.setUser(CacheAccessorsKt.getUserPreferences((Context) application).getUser());
	      // Wall-clock milliseconds; ordering in queryByFans depends on this, so rows saved in the
	      // same millisecond have no defined order.
	      cacheDO.setUpdate_time(System.currentTimeMillis());
	      this.insert(cacheDO);
	      return cacheDO;
	    }

	    /**
	     * The generated row id returned by insert is discarded.
	     */
	    private final void insert(final MutaAICacheDO cacheDO) {
	      this.getDb().t((b_2) (new InsertAction(cacheDO)));
	    }

	    public final MutaAiCache.AICacheDB getDb() {
	      f_2 lazy = lazyDb;
	      g_2 property = $$delegatedProperties[0];
	      return (MutaAiCache.AICacheDB) lazy.getValue();
	    }

	    static final g_2[] $$delegatedProperties = new g_2[]{(g_2) x.a(new v(x.x(MutaAiCache.MutaAICacheDao.class), "db", "getDb()Lcom/selmerio/yanxi/model/database/MutaAICacheHelper$AICacheDB;"))};
	    public static final MutaAiCache.MutaAICacheDao INSTANCE = new MutaAiCache.MutaAICacheDao();

	    private static final f_2 lazyDb;

	    private MutaAICacheDao() {
	    }

	    static {

	      // The DAO shares the helper singleton instead of opening its own.
	      lazyDb = d.g_2.h((a_2) MutaAiCache.MutaAICacheDao.CacheManagerDbFactory.INSTANCE);
	    }

	    static final class FansQuery extends m implements b_2 {

	      public final void query(SQLiteDatabase db) {
	        l.d(db, "$receiver");
	        w.e_2 result = this.$result;
	        h_2 query = c_2.b(db, MutaAiCache.TableColumns.INSTANCE.getTableName());
	        // Both values are bound as arguments rather than concatenated into the SQL.
	        String selection = MutaAiCache.TableColumns.INSTANCE.getUser() + " = ? and " + MutaAiCache.TableColumns.INSTANCE.getFans() + " = ?";
	        String[] args = new String[2];
	        Application application = AppHolder.getApp().getApplication();
	        l.c(application, "app.application");
	        args[0] = CacheAccessorsKt.getUserPreferences((Context) application).getUser();
	        args[1] = this.$fansId;
	        result.boZ = CursorUtils.parseList(query.b(selection, args).a(MutaAiCache.TableColumns.INSTANCE.getUpdateTime(), j_2.ASC), (b_2) (MutaAiCache.MutaAICacheDao.FansQuery.EntityMapper.INSTANCE));
	      }

	      public Object B(Object db) {
	        this.query((SQLiteDatabase) db);
	        return q.bof;
	      }

	      final w.e_2 $result;
	      final String $fansId;

	      FansQuery(w.e_2 $result, String $fansId) {
	        super(1);
	        this.$result = $result;
	        this.$fansId = $fansId;
	      }

	      static final class EntityMapper extends m implements b_2 {

	        public final MutaAICacheDO toEntity(Map<String, ? extends Object> it) {
	          l.d(it, "it");
	          // Copies the row map so the entity does not hold the cursor parser's map.
	          return new MutaAICacheDO((Map) (new HashMap<String, Object>(it)));
	        }

	        public Object B(Object row) {
	          return this.toEntity((Map) row);
	        }

	        public static final MutaAiCache.MutaAICacheDao.FansQuery.EntityMapper INSTANCE = new MutaAiCache.MutaAICacheDao.FansQuery.EntityMapper();

	        EntityMapper() {
	          super(1);
	        }
	      }
	    }

	    static final class CacheManagerDbFactory extends m implements a_2 {

	      public final MutaAiCache.AICacheDB create() {
	        return MutaAiCache.AICacheDB.Companion.getInstance();
	      }

	      public Object invoke() {
	        return this.create();
	      }

	      public static final MutaAiCache.MutaAICacheDao.CacheManagerDbFactory INSTANCE = new MutaAiCache.MutaAICacheDao.CacheManagerDbFactory();

	      CacheManagerDbFactory() {
	        super(0);
	      }
	    }

	    static final class InsertAction extends m implements b_2 {

	      public final long insert(SQLiteDatabase db) {
	        l.d(db, "$receiver");
	        String tableName = MutaAiCache.TableColumns.INSTANCE.getTableName();
	        // Every entry of the entity map becomes a column/value pair, so map keys must match
	        // the column names in TableColumns.
	        k_2[] pairs = MapToPairs.toPairArray(this.$cacheDO.getMap());
	        // Returns the new row id, or -1 if SQLite rejects the insert.
	        return c_2.a(db, tableName, (k_2[]) Arrays.copyOf(pairs, pairs.length));
	      }

	      public Object B(Object db) {
	        return this.insert((SQLiteDatabase) db);
	      }

	      final MutaAICacheDO $cacheDO;

	      InsertAction(MutaAICacheDO $cacheDO) {
	        super(1);
	        this.$cacheDO = $cacheDO;
	      }
	    }
	  }
	}
