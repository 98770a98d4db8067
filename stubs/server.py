"""Stand-in for the app's content server, which is gone: channels, ads, items, single contents,
search and publishing from one JSON file, and the images beside it. Prints the port it takes.
Usage: python3 stubs/server.py [port (8765; 0: any free one)] [data.json]"""
import json, os, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
data = json.load(open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, 'data.json'), encoding='utf-8'))
channels, items, ads = data['channels'], data['items'], data['ads']


def under(chid):
    """chid and all the channels below it"""
    found = [chid]
    for c in found:
        found += [d['chid'] for d in channels if d['chid1'] == c]
    return found


def newest(rows):
    return sorted(rows, key=lambda i: (i['regtime'], int(i['iid'])), reverse=True)


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, rows, body=None, kind='application/json; charset=utf-8'):
        if body is None:
            img = 'http://%s/img/' % self.headers['Host']
            rows = [dict(r, logo=img + r['logo']) if r.get('logo', '0.gif') != '0.gif' else r for r in rows]
            body = json.dumps(rows, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        chid, path = q.get('chid', ''), url.path
        if path.startswith('/img/'):
            name = os.path.join(HERE, os.path.basename(path))
            if not os.path.isfile(name):
                return self.send_error(404)
            return self.send(None, open(name, 'rb').read(), 'image/png')
        if path == '/channel':
            return self.send([c for c in channels if c['chid1'] == chid])
        if path == '/ad':
            return self.send([a for a in ads if a['chid'] == chid])
        mine = newest(i for i in items if i['chid'] == chid)
        if path == '/list':
            page, size = int(q.get('page', 1)), int(q.get('size', 10))
            return self.send(mine[(page - 1) * size:page * size])
        if path == '/single':
            return self.send(mine[:1])
        if path == '/search':
            types = {c['chid']: c['type'] for c in channels}
            scope = under(chid) if chid else None
            return self.send([i for i in newest(items) if q.get('key', '') in i['title']
                              and (scope is None or i['chid'] in scope)
                              and (not q.get('type') or types.get(i['chid']) == q['type'])])
        self.send_error(404)

    def do_POST(self):
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(int(self.headers['Content-Length'])).decode()).items()}
        if urlparse(self.path).path != '/publish':
            return self.send_error(404)
        item = {'iid': str(max(int(i['iid']) for i in items) + 1), 'chid': form.get('chid', ''),
                'title': form.get('title', ''), 'des': form.get('content', ''), 'logo': '0.gif',
                'regtime': time.strftime('%Y-%m-%d %H:%M:%S')}
        items.append(item)
        self.send([item])


server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler)
print(server.server_port, flush=True)
server.serve_forever()
